package br.com.velrerix.presentation.base.adapters

import br.com.velrerix.databinding.LoadStateItemBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/**
 * The spinner row of a paged list: for the first page or under the items for the next one.
 */
class LoadingStateAdapter : StateRowAdapter<LoadingStateAdapter.Page>() {

    enum class Page { FIRST, NEXT }

    fun showFirstPageLoading() {
        state = Page.FIRST
    }

    fun showNextPageLoading() {
        state = Page.NEXT
    }

    fun hideLoading() {
        state = null
    }

    override fun bind(binding: LoadStateItemBinding, state: Page) {
        fillList(binding, state == Page.FIRST)
        binding.progress.show()
        binding.message.hide()
        binding.retryButton.hide()
    }
}
