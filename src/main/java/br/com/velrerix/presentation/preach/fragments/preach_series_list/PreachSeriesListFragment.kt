/*
 * Shows a paged list of preach series in a RecyclerView, horizontal or vertical according to the
 * view model's params, together with a small-group picker fed by the same view model.
 * onViewCreated builds the adapter and decorations, registers the LiveData observers and then
 * hands the fragment to the home callback. The loading observers switch between a loading view and
 * the list. Clicking an item remembers it and its position, then opens a detail activity. When
 * that activity returns OK, the reported percent is written into the remembered item and its row
 * is refreshed. Scrolling near the end reloads the current page when paging info reports pages.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.ResultCallback
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailActivity
import e6.PreachItem
import br.com.velrerix.databinding.PreachSeriesListFragmentBinding
import endless.EndlessRecyclerViewScrollListener as EndlessRecyclerScrollListener
import l9.EventHighlightedListener
import paging.CellMaterialsPage
import paging.hasPages
import decoration.ListOffsetDecoration
import decoration.SectionSpacingDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resource.Resource

class PreachSeriesListFragment : Fragment(), PreachSeriesListener, EventHighlightedListener {
    companion object {
        /**
         * The params go under the same key that the view model delegate reads. If the two keys
         * differ, the view model receives null params.
         */
        fun newInstance(preachSeriesListParams: PreachSeriesListParams): Fragment {
            return PreachSeriesListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "br.com.velrerix.preach_series_list_param_bundle_arg",
                        preachSeriesListParams
                    )
                }
            }
        }
    }

    lateinit var binding: PreachSeriesListFragmentBinding

    /**
     * Lazy Koin delegate. The safe cast yields null when the argument is missing or has another
     * type.
     */
    private val viewModel by viewModel<PreachSeriesListViewModel> {
        parametersOf(arguments?.getParcelable<Parcelable>("br.com.velrerix.preach_series_list_param_bundle_arg") as? PreachSeriesListParams)
    }
    val listViewModel: PreachSeriesListViewModel get() = viewModel
    private var adapter: PreachSeriesListAdapter? = null
    /**
     * Together with selectedPosition, this holds the clicked item until its detail activity
     * returns. Both are cleared only by applySeriesProgress.
     */
    private var selectedSeries: PreachItem? = null
    private var selectedPosition: Int? = null
    private var homeListener: ResultCallback? = null

    fun setHomeListener(listener: ResultCallback?) {
        homeListener = listener
    }

    override fun getActivityFragmentManager(): FragmentManager = requireActivity().supportFragmentManager

    override fun asListener(): EventHighlightedListener = this

    override fun onSeriesClick(preachSeries: PreachItem, position: Int, index: Int) {
        this.selectedSeries = preachSeries
        this.selectedPosition = position

        val destination = preachSeries.destination
        // A DetailDestination opens a single preach with request code 556. Any other destination
        // opens a series with 557. A null id becomes 0 in both cases.
        if (destination is PreachItem.Destination.DetailDestination) {
            PreachDetailActivity.start(requireActivity(), destination.id ?: 0, 556)
        } else {
            PreachSeriesDetailActivity.start(requireActivity(), destination.id ?: 0, 557)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == 556 || requestCode == 557) && resultCode == Activity.RESULT_OK) {
            // Series detail reports its own percent; a single preach reports under another key
            val newPercent = data?.getDoubleExtra("br.com.velrerix.presentation.preach.pages.preach_series_detail.preach_series_percent", 0.0)
                ?: 0.0
            // The series key is read first and the preach key is read only when that value is 0.0.
            // For example, a series result of 42.5 is used as is. A preach result of 30.0 arrives
            // with no series key, so the series read gives 0.0 and falls back to 30.0. If both are
            // absent the result is 0.0, which applySeriesProgress ignores.
            val updatedProgress = if (newPercent == 0.0) (data?.getDoubleExtra("br.com.velrerix.presentation.preach.pages.preach_detail.preach_percent", 0.0) ?: 0.0) else newPercent
            applySeriesProgress(updatedProgress)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.preach_series_list_fragment, container, false)
        // The lifecycle owner lets the layout's bindings observe the view model's LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecyclerView must run first: it creates the LinearLayoutManager that
        // setupScrollListener casts.
        setupRecyclerView()
        setupScrollListener()

        viewModel.selectedSmallGroup.observe(viewLifecycleOwner) {
            onSelectedSmallGroupChanged(it)
        }
        viewModel.smallGroupsPagedList.observe(viewLifecycleOwner) { onSmallGroudsLoaded(it) }
        // This runs after every observer is wired, so the home callback receives a fragment whose
        // list is already set up.
        homeListener?.accept(this)
    }

    private fun setupRecyclerView() {
        adapter = PreachSeriesListAdapter(this, viewModel.params.isHorizontal)
        binding.preachListRecyclerView.let {
            it.layoutManager = LinearLayoutManager(
                binding.root.context,
                if (viewModel.params.isHorizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                false,
            )
            it.adapter = adapter
            // With sections, SectionSpacingDecoration is used. Otherwise ListOffsetDecoration gets
            // the same small padding and a second argument of 0.
            if (viewModel.params.showSections) {
                val spacingInPixels = it.resources.getDimension(R.dimen.padding_or_margin_small).toInt()
                it.addItemDecoration(SectionSpacingDecoration(spacingInPixels, true))
            } else {
                val spacingInPixels = it.resources.getDimension(R.dimen.padding_or_margin_small).toInt()
                it.addItemDecoration(ListOffsetDecoration(spacingInPixels, 0))
            }
        }

        // Both state observers drive the same loading and content toggles, so the status that
        // arrives last decides what is visible.
        viewModel.preachSeriesPagedList.observe(viewLifecycleOwner) { onSeriesLoaded(it) }
        viewModel.preachSeriesListResponse.observe(viewLifecycleOwner) { onSeriesStateChanged(it) }
        viewModel.smallGroupListLiveData.observe(viewLifecycleOwner) { onSmallGroupsStateChanged(it) }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.preachListRecyclerView.layoutManager as LinearLayoutManager
        binding.preachListRecyclerView.addOnScrollListener(LoadMoreScrollListener(layoutManager))
    }

    private inner class LoadMoreScrollListener(layoutManager: LinearLayoutManager) :
        EndlessRecyclerScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            checkAndRefresh()
        }
    }

    private fun checkAndRefresh() {
        // Nothing happens when pagingInfo is null or reports no pages.
        val pagingInfo = viewModel.pagingInfo.value

        if (pagingInfo != null && pagingInfo.hasPages()) {
            // Horizontal lists enable the adapter's load-more state and vertical lists disable it
            // before the reload is requested.
            if (viewModel.params.isHorizontal) adapter?.enableLoadMore() else adapter?.disableLoadMore()
            viewModel.reloadCurrentPage()
        }
    }

    private fun onSeriesLoaded(page: CellMaterialsPage<*>?) {
        // A null page is ignored, so the adapter keeps its previous page.
        if (page != null) adapter?.setPage(page)
    }

    private fun onSeriesStateChanged(resource: Resource<*>) {
        // LOADING hides the list. EMPTY_RESPONSE, ERROR and SUCCESS all show it. Any other status
        // leaves the views unchanged.
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.EMPTY_RESPONSE -> showContent()
            Status.ERROR -> showContent()
            Status.SUCCESS -> showContent()
            else -> {}
        }
    }

    private fun onSmallGroupsStateChanged(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.EMPTY_RESPONSE -> showContent()
            Status.ERROR -> showContent()
            Status.SUCCESS -> showContent()
            else -> {}
        }
    }

    private fun onSelectedSmallGroupChanged(smallGroup: SmallGroup?) {
        if (smallGroup != null) {
            // A small group without an id is passed as 0. The id is updated before the group is
            // selected.
            viewModel.updateSmallGroupId(smallGroupId = smallGroup.id ?: 0)
            viewModel.selectSmallGroup(smallGroup)
        }
    }

    private fun onSmallGroudsLoaded(page: CellMaterialsPage<SmallGroup>?) {
        if (page != null) {
            viewModel.setSmallGroups(page.items)
            val arrayAdapterDonations = ArrayAdapter(
                requireContext(),
                R.layout.item_autocomplete_textview_donnation,
                page.items.map { it.name },
            )

            // The field shows the first group's name, and the dropdown lists every name in page
            // order.
            binding.smallGroupsAutoComplete.setText(page.items.first().name)
            binding.smallGroupsAutoComplete.setAdapter(arrayAdapterDonations)
        }
    }

    private fun showLoading() {
        binding.preachListRecyclerView.hide()
        binding.preachListViewLoading.root.show()
    }

    private fun showContent() {
        binding.preachListRecyclerView.show()
        binding.preachListViewLoading.root.hide()
    }

    private fun applySeriesProgress(progress: Double) {
        val series = selectedSeries
        val position = selectedPosition
        // An update needs a remembered item, a remembered position and a positive progress. A zero
        // result leaves the selection in place until the next click replaces it.
        if (series != null && position != null && progress > 0.0) {
            // The item is changed in place, then the adapter is told which position to redraw.
            series.progress = progress
            adapter?.updateSeries(series, position)
            selectedSeries = null
            selectedPosition = null
        }
    }
}
