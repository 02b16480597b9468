package br.com.velrerix.presentation.home.pro.grid

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.home.HomeAdapter
import br.com.velrerix.presentation.home.pro.HomeProFragment
import br.com.velrerix.presentation.home.starter.NewsAdapter
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2 as NewsDetailActivity

/**
 * The home feed with its news in a grid of two columns.
 */
class HomeProGridFragment : HomeProFragment() {

    override val adapter: HomeAdapter<*> = NewsAdapter { news ->
        NewsDetailActivity.start(requireActivity(), news.id, news.title, news.imageUrl, news.url, news.smallGroups?.toMutableList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeNewsList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.homeNewsList.adapter = adapter
    }

    /** The view model loads the home when it is made, and again on reload. */
    override fun loadData() = Unit

    override fun setProVisible(visible: Boolean) {
        if (!visible) binding.homeProPreachList.hide()
    }

    companion object {
        fun newInstance(): Fragment = HomeProGridFragment()
    }
}
