package br.com.velrerix.presentation.news.list

import br.com.velrerix.databinding.FragmentNewsBinding
import br.com.velrerix.presentation.base.adapters.PagedAdapter
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/** What the news screen shows in each state: the categories or their reload button, the list, its loading and error. */
object ViewStateHelper {

    fun hideLoading(binding: FragmentNewsBinding) {
        binding.clearFilter.hide()
        binding.filterNews.show()
    }

    fun showCategoriesError(binding: FragmentNewsBinding) {
        binding.filterNews.hide()
        binding.clearFilter.show()
    }

    fun showNews(binding: FragmentNewsBinding) {
        binding.newsList.hideError()
        binding.newsList.hideLoading()
    }

    /** A failed first page takes the list's place; a later one shows in the footer, with its retry. */
    fun showNewsError(binding: FragmentNewsBinding) {
        binding.newsList.hideLoading()
        val adapter = binding.newsList.adapter as? PagedAdapter<*>
        if (adapter != null && adapter.getContentItemCount() > 0) adapter.showError(null) else binding.newsList.showError()
    }

    fun showLoadingMore(binding: FragmentNewsBinding, page: Long) {
        val adapter = binding.newsList.adapter as? PagedAdapter<*>
        if (page == 0L || adapter == null || adapter.getContentItemCount() == 0) binding.newsList.showLoading() else adapter.showLoading()
    }
}
