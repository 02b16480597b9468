/*
 * Shows a paged list of news that can be filtered by category. It uses a view model shared with
 * the host activity. Creating the view builds the adapter, decorations and scroll listener, then
 * observes two LiveData streams: categories fill the filter control and news pages are appended to
 * the adapter. Picking a filter resets the view model's page and clears the adapter before the new
 * first page is delivered. Scrolling near the end asks for the next page through
 * PagedScrollListener. Because the view model outlives the view, a recreated view restarts from
 * the first page.
 */
package br.com.velrerix.presentation.news.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2 as NewsDetailActivity
import br.com.velrerix.databinding.FragmentNewsBinding
import decoration.ListSpacingDecoration
import decoration.SectionSpacingDecoration
import decoration.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource
import scroll.BasePagedScrollListener
import paging.page

open class NewsFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so its page, category and state
     * survive recreation of this view.
     */
    private val viewModel: NewsViewModel by sharedViewModel()
    lateinit var binding: FragmentNewsBinding
    /**
     * Nullable because it is only created in setupRecyclerView; each delivered page is appended to
     * it with addItems.
     */
    private var adapter: NewsAdapter? = null
    private lateinit var pagedScrollListener: BasePagedScrollListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_news, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupRecyclerView()

        // The view model outlives this view, so a new adapter would only get the last page.
        // Start again from the first page of the current filter.
        if (viewModel.page > 0) {
            viewModel.resetPage()
            viewModel.retry()
        }

        observeViewModel()

        // This placeholder holds only the all-news entry with id 0. LiveData observers do not fire
        // before the view is started, so a loaded category list replaces it afterwards.
        binding.filterNews.setItems(
            listOf(CategoryItem(0, null, R.string.news_list_filter_all))
        )
    }

    private fun setupListeners() {
        binding.filterNews.setOnClickListener { categoryType ->
            viewModel.resetPage()

            // Id 0 is the all-news entry, and it maps to a null category, so no category id is
            // sent.
            if (categoryType.id == 0L) {
                viewModel.loadNews(null)
            } else {
                viewModel.loadNews(categoryType)
            }

            // The load result is posted back to the main thread later, so clearing here drops
            // stale items and the first page fills an empty list.
            adapter?.clear()
        }

        binding.newsList.setOnErrorInflate { binding ->
            binding.setOnClickListener { viewModel.retry() }
        }

        binding.clearFilter.setOnClickListener {
            // Categories are reloaded unconditionally, then retry reloads the current news page
            // and requests categories again if their state is not yet a success.
            ViewStateHelper.hideLoading(binding)
            viewModel.loadCategories()
            viewModel.retry()
        }
    }

    private fun addItemDecorations() {
        // getDimension returns pixels as a float, which toInt truncates. RecyclerView sums the
        // offsets of all three decorations for each item.
        binding.newsList.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimension(R.dimen.space_2x).toInt(),
                0,
            )
        )

        binding.newsList.recyclerView.addItemDecoration(
            ListSpacingDecoration(
                spacingAbove = resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
            )
        )

        binding.newsList.recyclerView.addItemDecoration(
            SectionSpacingDecoration(
                spacing = resources.getDimension(R.dimen.padding_or_margin_small).toInt(),
                includeEdge = true
            )
        )
    }

    private fun observeViewModel() {
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            when (categories) {
                is Resource.Success -> {
                    ViewStateHelper.hideLoading(binding)
                    binding.filterNews.setItems(categories.data)
                }
                is Resource.Error -> {
                    ViewStateHelper.showCategoriesError(binding)
                }
                else -> Unit
            }
        }

        viewModel.newsState.observe(viewLifecycleOwner) { newsState ->
            when (newsState) {
                is Resource.Success -> {
                    val newsRecyclerView = binding.newsList

                    ViewStateHelper.showNews(binding)

                    newsRecyclerView.recyclerView.scheduleLayoutAnimation()

                    // Items are appended, so earlier pages stay; only a filter change clears the
                    // adapter.
                    adapter?.addItems(newsState.data.items)

                    // it is a new list
                    if (newsState.data.meta.page == 0L) {
                        newsRecyclerView.recyclerView.scrollToPosition(0)

                        pagedScrollListener.setLoading(false)
                    }
                }
                is Resource.Error -> ViewStateHelper.showNewsError(binding)
                is Resource.Loading -> ViewStateHelper.showLoadingMore(binding, viewModel.page)
                else -> Unit
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = NewsAdapter(onItemClick = { news ->
            NewsDetailActivity.start(
                requireActivity(),
                id = news.id,
                title = news.page.title,
                imageUrl = news.page.image,
                contentUrl = news.page.url,
                smallGroupsNames = news.smallGroupsNames
            )
        }, onRetryClick = { viewModel.loadMore() })

        val newsRecyclerView = binding.newsList

        val manager = LinearLayoutManager(requireContext())
        newsRecyclerView.layoutManager = manager
        newsRecyclerView.adapter = adapter

        addItemDecorations()

        // It is kept in a field so the newsState observer can reset its loading flag when a first
        // page arrives.
        pagedScrollListener = PagedScrollListener(manager, this)

        newsRecyclerView.recyclerView.addOnScrollListener(pagedScrollListener)

        newsRecyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            newsRecyclerView.context,
            R.anim.layout_animation_from_bottom
        )

        // viewEmpty!! throws if the callback passes null.
        newsRecyclerView.setOnEmptyInflate { viewEmpty ->
            (viewEmpty!!.findViewById<View>(R.id.txt_empty) as TextView).setText(R.string.news_list_empty)
        }
    }

    class PagedScrollListener(manager: LinearLayoutManager, private val fragment: NewsFragment) : BasePagedScrollListener(manager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            // Another page is requested only when the last page's meta reports more and the
            // current state does not compare equal to a new Loading value.
            if (fragment.viewModel.hasMorePages() && fragment.viewModel.newsState.value != Resource.Loading<Unit>()) {
                fragment.viewModel.loadMore()
            }
        }
    }

    companion object {
        /**
         * The arguments are an empty Bundle.
         */
        fun newInstance(): Fragment {
            val args = Bundle()

            val fragment = NewsFragment()
            fragment.arguments = args

            return fragment
        }

        const val DEFAULT_SPAN_COUNT = 8
    }
}
