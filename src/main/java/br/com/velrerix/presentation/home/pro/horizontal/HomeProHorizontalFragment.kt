package br.com.velrerix.presentation.home.pro.horizontal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.home.HomeAdapter
import br.com.velrerix.presentation.home.HomeState
import br.com.velrerix.presentation.home.pro.HomeProFragment
import br.com.velrerix.presentation.home.starter.NewsAdapter
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2 as NewsDetailActivity

/**
 * The home feed with its news in one row, swiped sideways. Subclasses hear of each home shown
 * ([onHomeChanged]) and may give the see-now button their own action ([bindSeeNowListener]).
 */
open class HomeProHorizontalFragment : HomeProFragment() {

    override val adapter: HomeAdapter<*> = NewsAdapter { news ->
        NewsDetailActivity.start(requireActivity(), news.id, news.title, news.imageUrl, news.url, news.smallGroups?.toMutableList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeNewsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.homeNewsList.adapter = adapter
        bindSeeNowListener()
    }

    /** The view model loads the home when it is made, and again on reload. */
    override fun loadData() = Unit

    override fun setProVisible(visible: Boolean) {
        if (!visible) binding.homeProPreachList.hide()
    }

    override fun renderHome(state: HomeState) {
        super.renderHome(state)
        onHomeChanged(state)
    }

    /** Called with each home shown. */
    open fun onHomeChanged(home: HomeState) = Unit

    /** The see-now button opens the lives. */
    open fun bindSeeNowListener() {
        view?.findViewById<View>(br.com.velrerix.lagoinha.R.id.home_btn_tv_see_now)?.setOnClickListener { openLiveHome() }
    }

    companion object {
        fun newInstance() = HomeProHorizontalFragment()
    }
}
