/*
 * Serializable settings for a download list, with helpers that derive the layout and loading
 * behaviour from the list type.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import java.io.Serializable

class DownloadListParams(
    val type: DownloadListType,
    val from: DownloadListFrom,
    val hasFolder: Boolean = false,
    val folderId: Int? = null
) : Serializable {
    /**
     * False only for the two preach-related types; showResumedItem is its exact opposite.
     */
    val isVerticalList: Boolean
        get() = (type == DownloadListType.PREACH_RELATED_LIST || type == DownloadListType.PREACH_RELATED_LIST_ON_TAB).not()

    fun loadMoreItemsFromFolder(): Boolean = type == DownloadListType.HOME_OR_FOLDER_RELATED_LIST

    fun showResumedItem(): Boolean =
        (type == DownloadListType.PREACH_RELATED_LIST || type == DownloadListType.PREACH_RELATED_LIST_ON_TAB)

    /**
     * Always the opposite of loadMoreItemsFromFolder: the home or folder type is the only one not
     * loaded on start.
     */
    fun loadItemsOnStart(): Boolean = type != DownloadListType.HOME_OR_FOLDER_RELATED_LIST

    fun hideTitle(): Boolean = (type == DownloadListType.PREACH_RELATED_LIST_ON_TAB)
}
