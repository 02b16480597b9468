/*
 * Builds the preaching home screen: fixed tab fragments are attached when the view is created,
 * then one container and series list fragment is added for each category the view model loads.
 * Category chips filter those containers by visibility. Each child list's status LiveData is
 * observed through accept, so its results and errors reach the view model. Because this fragment
 * also serves as the error view, onRetryClick restarts only the loads whose last status was ERROR.
 * The toolbar, the search menu and a screen_view analytics event complete the screen.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import analytics.AnalyticsEventBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import base.BaseFragment
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.home.pro.HomeTab
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.PreachSeriesHighlightedListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListType
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchActivity
import br.com.velrerix.databinding.PreachHomeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.CellMaterialsPage
import resource.Resource

/**
 * Hosts the fixed tab fragments from FilterItem.createSections() plus one series list per loaded
 * category, and passes their status changes to the view model.
 */
class PreachHomeFragment(private val showBackButton: Boolean = false) : BaseFragment(),
    ErrorView,
    HomeTab,
    ResultCallback {
    /**
     * The fragment itself is passed as a Koin parameter when the view model is built.
     */
    val viewModel: PreachHomeViewModel by viewModel { parametersOf(this) }

    /**
     * Created once per fragment instance, so the same fragment objects are reused if the view is
     * recreated.
     */
    private val tabs = FilterItem.createSections()
    private lateinit var binding: PreachHomeBinding
    /**
     * Kept in the order categories arrived, which updateCategoryVisibility relies on to show a
     * category and everything after it.
     */
    private val containers = mutableListOf<FragmentContainerView>()
    private val fragments = mutableListOf<Fragment>()

    private fun showAllCategoryFilter() {
        // Id 0 marks the "all" entry; the click listener treats id 0 as "show every container".
        binding.preachCategoriesList.setCategories(
            listOf(CategoryItem(0, null, R.string.news_list_filter_all))
        )
    }

    private fun showCategoryButtons(categories: CellMaterialsPage<PreachCategory>) {
        binding.preachCategoriesList.setCategories(
            categories.items.map {
                CategoryItem(
                    id = it.id?.toLong() ?: 0,
                    title = it.name
                )
            }
        )
    }

    private fun createFragmentContainer(): FragmentContainerView {
        return FragmentContainerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Each container needs its own generated id so that every fragment transaction targets
            // a distinct view.
            id = ViewCompat.generateViewId()
        }
    }

    private fun createSeriesFragment(category: PreachCategory): Fragment {
        return PreachSeriesListFragment.newInstance(
            PreachSeriesListParams(PreachSeriesListType.CATEGORY, category)
        )
    }

    private fun addContainerToLayout(container: FragmentContainerView) {
        binding.preachCategoriesContainer.addView(container)
    }

    /**
     * The transaction goes through the activity's fragment manager rather than a child manager, so
     * the container must already be in the view hierarchy when the commit runs.
     */
    private fun addFragmentToContainer(containerId: Int, fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .commit()
    }

    private fun addCategoryFragments(categories: CellMaterialsPage<PreachCategory>) {
        categories.items.forEach {
            val container = createFragmentContainer().apply {
                // The category id is kept as the view tag so a tapped chip can be matched back to
                // its container.
                tag = it.id
            }

            containers.add(container)

            // The container is attached before the fragment is added so that its id resolves when
            // the transaction executes.
            addContainerToLayout(container)

            val seriesFragment = createSeriesFragment(it)

            fragments.add(seriesFragment)

            addFragmentToContainer(container.id, seriesFragment)
        }
    }

    private fun observeHomeStatus() {
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            onCategoriesLoaded(categories)
        }
        viewModel.categoryListResult.observe(viewLifecycleOwner) { result ->
            onHomeStatusChanged(result)
        }
    }

    private fun onCategoriesLoaded(categories: CellMaterialsPage<PreachCategory>?) {
        // A null page is ignored; otherwise chips are replaced and containers are appended for
        // every item on each emission.
        categories?.let {
            showCategoryButtons(it)

            addCategoryFragments(it)
        }
    }

    private fun onHomeStatusChanged(result: Resource<*>) {
        when (result.status) {
            Status.ERROR -> viewModel.showError()
            Status.SUCCESS, Status.EMPTY_RESPONSE -> {
                viewModel.recordFailure()
            }

            else -> {}
        }
    }

    private fun onSeriesListStatusChanged(result: Resource<*>) {
        when (result.status) {
            Status.ERROR -> viewModel.showError()
            Status.SUCCESS, Status.EMPTY_RESPONSE -> {
                viewModel.recordFailure()
            }

            else -> {}
        }
    }

    private fun onHighlightedStatusChanged(result: Resource<*>) {
        when (result.status) {
            Status.ERROR -> viewModel.showError()
            Status.SUCCESS, Status.EMPTY_RESPONSE -> {
                viewModel.recordFailure()
            }

            else -> {}
        }
    }

    private fun attachParentListeners() {
        tabs.forEach {
            // Only these two fragment types are given this fragment as their home listener; other
            // tab fragments are left as they are.
            when (it.fragment) {
                is PreachSeriesHighlightedListFragment -> {
                    it.fragment.homeListener = this
                }

                is PreachSeriesListFragment -> {
                    it.fragment.setHomeListener(this)
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbarDefault.toolbar.title = getString(R.string.preach_home_toolbar_title)
        (requireActivity() as AppCompatActivity).let {
            it.setSupportActionBar(binding.toolbarDefault.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
        }
    }

    // Shows the selected category's container and every container after it
    private fun updateCategoryVisibility(categoryType: CategoryItem) {
        var isVisible = false
        containers.forEach {
            // The tag is compared to the chip id as an Int; for tags 5, 7 and 9, selecting 7 hides
            // 5 and shows 7 and 9, and an id that matches nothing hides all of them.
            if (it.tag == categoryType.id.toInt()) {
                isVisible = true
            }

            if (isVisible) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    private fun setupCategoriesListener() {
        binding.preachCategoriesList.setOnClickListener { categoryType ->
            if (categoryType.id == 0L) {
                containers.forEach { it.visibility = View.VISIBLE }
                // loadedCount is reset to 0 for "all" and otherwise set to the chosen category id.
                viewModel.loadedCount.value = 0
                return@setOnClickListener
            }

            updateCategoryVisibility(categoryType)

            viewModel.loadedCount.value = categoryType.id.toInt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PreachHomeBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PreachHomeFragment.viewModel
        }

        // Without this call the fragment would not receive onCreateOptionsMenu, and the search
        // action would never appear.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set before the tab fragments are committed, so they are in place when
        // those fragments start.
        attachParentListeners()

        attachTabFragments()

        showAllCategoryFilter()

        observeHomeStatus()

        setupCategoriesListener()

        setupToolbar()
    }

    private fun attachTabFragments() {
        tabs.forEach {
            // Because replace is used for each tab's own container, attaching again puts the same
            // fragment instance back instead of stacking a copy.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(it.containerId, it.fragment)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the search screen, so one screen_view is
        // sent per resume.
        trackScreenView()
    }

    override fun handleBackPress(): Boolean {
        return false
    }

    override fun onTabShown() = Unit

    override fun getToolbar(): Toolbar {
        return binding.toolbarDefault.toolbar
    }

    override fun getTitle(): String {
        return getString(R.string.option_preach)
    }

    override fun accept(fragment: Any) {
        // Subscribes to the status LiveData of whichever list fragment is passed in; any other
        // type is ignored, and every call adds one more observer.
        when (fragment) {
            is PreachSeriesListFragment -> {
                fragment.listViewModel.preachSeriesListResponse.observe(viewLifecycleOwner) { result ->
                    onSeriesListStatusChanged(result)
                }
            }

            is PreachSeriesHighlightedListFragment -> {
                fragment.viewModel.preachListResponseLiveData.observe(viewLifecycleOwner) { result ->
                    onHighlightedStatusChanged(result)
                }
            }
        }
    }

    override fun onRetryClick() {
        tabs.forEach {
            when (it.fragment) {
                is PreachSeriesHighlightedListFragment -> {
                    val model = it.fragment.viewModel

                    // A missing value yields a null status, which is not ERROR, so a list that has
                    // not reported yet is not retried.
                    val status = model.preachListResponseLiveData.value?.status

                    if (status == Status.ERROR) {
                        model.onRetryClick()
                    }
                }

                is PreachSeriesListFragment -> {
                    val model = it.fragment.listViewModel

                    val status = model.preachSeriesListResponse.value?.status

                    if (status == Status.ERROR) {
                        model.onRetryClick()
                    } else {
                        // Small-group selection lists have a second load; it is retried only when
                        // the main list did not fail but the small-group list did.
                        if (model.params.type == PreachSeriesListType.SMALL_GROUP_SELECTION) {
                            val smallGroupStatus = model.smallGroupListLiveData.value?.status
                            if (smallGroupStatus == Status.ERROR) {
                                model.onRetryClick()

                            }
                        }
                    }
                }
            }
        }

        // Categories are fetched again only when their last result was an error, independent of
        // the tab retries above.
        val status = viewModel.categoryListResult.value?.status

        if (status == Status.ERROR) {
            viewModel.fetchCategories()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_preach_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.preach_series_search -> {
                PreachSeriesSearchActivity.open(requireActivity())
                // Returning true marks the search action as handled, so the event is not passed on
                // to super.
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            put("screen_name", "preach_home")
        }.send(requireContext(), "screen_view")
    }
}
