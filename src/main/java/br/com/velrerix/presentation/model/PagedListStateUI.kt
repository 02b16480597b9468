package br.com.velrerix.presentation.model

import uimodel.PagingInfoUI

/**
 * State of a list loaded page by page. [PageType] tells whether a load, its result or its error
 * is about the first page or a later one.
 */
sealed class PagedListStateUI<out T> {

    enum class PageType { FIRST, NEXT }

    class Loading<out T>(val type: PageType) : PagedListStateUI<T>() {
        val pageType: PageType get() = type
    }

    /**
     * [result] holds every item loaded so far; [items] is the same value.
     */
    class Success<out T>(
        val result: T,
        val pagingInfo: PagingInfoUI,
        val type: PageType,
    ) : PagedListStateUI<T>() {
        val items: T get() = result
    }

    class Items<out T>(val items: T) : PagedListStateUI<T>()

    class Error<out T>(val message: String, val type: PageType) : PagedListStateUI<T>() {
        val error: String get() = message
        val pageType: PageType get() = type
    }

    class Empty<out T>(val message: String) : PagedListStateUI<T>()
}
