/*
 * Shows a vertical or horizontal list of preaches, set up by parameters taken from its arguments
 * and handed to the view model, and optionally seeded with a page that is already loaded. The view
 * model's page LiveData feeds the adapter, and its status LiveData switches between the loading
 * view and the list. In paginated lists, scrolling near the end adds a loading row and asks for
 * the next page while the page meta reports one. Opening a preach starts the detail screen for a
 * result and remembers that item. A positive percent in the result then updates that row in place.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import l9.EventHighlightedListener
import br.com.velrerix.databinding.FragmentPreachListBinding
import decoration.LinearSpacingDecoration
import decoration.SectionSpacingDecoration
import endless.EndlessRecyclerViewScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.CellMaterialsPage
import paging.hasNextPage
import resource.Resource

/**
 * preachData lives only in the constructor property. An instance that the system recreates through
 * the no-argument constructor gets null here, so only instances built in code are seeded.
 */
class PreachListFragment(
    private val preachData: CellMaterialsPage<Preach>? = null
) : Fragment(),
    PreachListModelListener,
    EventHighlightedListener {

    companion object {
        fun newInstance(
            preachListParams: PreachListParams,
            preachData: CellMaterialsPage<Preach>? = null
        ): PreachListFragment {
            val bundle = Bundle()
            val fragment = PreachListFragment(preachData)
            // The view model factory below reads this same key, so the two strings must match.
            bundle.putParcelable("br.com.velrerix.preach_list_params_bundle_arg", preachListParams)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentPreachListBinding

    /**
     * Resolved when the view model is first used; a missing argument, or one of another type,
     * makes the safe cast pass null.
     */
    private val viewModel by viewModel<PreachListViewModel> {
        parametersOf(
            arguments?.getParcelable<Parcelable>("br.com.velrerix.preach_list_params_bundle_arg") as? PreachListParams
        )
    }

    private var adapter: PreachListAdapter? = null

    /**
     * This field and the next are set when a detail screen opens and cleared once its percent is
     * applied; they tie the activity result back to one adapter row.
     */
    private var selectedPreach: Preach? = null
    private var selectedPosition: Int? = null

    private var layoutManager: LinearLayoutManager? = null

    override fun getTrackingScreen(): EventHighlightedListener = this

    override fun getActivityFragmentManager(): FragmentManager = requireActivity().supportFragmentManager

    override fun openPreachDetail(preach: Preach, position: Int) {
        // Items without an id can't be opened, and nothing is remembered for them.
        if (preach.id == null) return

        selectedPreach = preach
        selectedPosition = position

        // Request code 555 must match the check in onActivityResult.
        PreachDetailActivity.start(requireActivity(), preach.id!!, 555)
    }

    private fun applyBackgroundColor() {
        // The container flag is checked first. If neither flag is set, the layout keeps its own
        // colors.
        if (viewModel.getParams().hasSecondaryContainerBackground()) {
            binding.preachListContainer.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_secondary
                )
            )
        } else if (viewModel.getParams().hasSecondaryBackground()) {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_secondary
                )
            )
        }
    }

    fun getSelectedPreach(): Preach? = selectedPreach

    fun getStatusLiveData(): LiveData<Resource<*>> = viewModel.getStatus()

    fun getLayoutManager(): LinearLayoutManager? = layoutManager

    private fun showList() {
        binding.preachListRecyclerView.show()
        binding.preachListViewLoading.root.hide()
    }

    /**
     * Called by the scroll listener. The loading row is added before the request so that it shows
     * while the next page is fetched.
     */
    fun loadMore() {
        val meta = viewModel.getMeta().value

        // Only requests another page while the current page meta reports one
        if (meta != null && meta.hasNextPage()) {
            if (viewModel.getParams().isVertical()) {
                adapter?.addVerticalLoadingItem()
            } else {
                adapter?.addHorizontalLoadingItem()
            }

            viewModel.loadNextPage()
        }
    }

    /**
     * setupRecyclerView only builds a manager when none is set, so this must be called before the
     * view is created to take effect.
     */
    fun setLayoutManager(layoutManager: LinearLayoutManager) {
        this.layoutManager = layoutManager
    }

    /**
     * A null page is ignored, leaving the view model's current page as it is.
     */
    fun loadPreachData(preachData: CellMaterialsPage<Preach>?) {
        preachData?.also {
            viewModel.setPreachPage(preachData)
        }
    }

    private fun setupRecyclerView() {
        // A new adapter is made each time the view is created; items come back through the page
        // observer below.
        adapter = PreachListAdapter(this, viewModel.getParams().isCompact())

        // The field outlives the view, so a manager that was set from outside or built earlier is
        // reused instead of replaced.
        if (layoutManager == null) {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                binding.root.context,
                if (viewModel.getParams().isVertical()) {
                    androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
                } else {
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
                },
                false
            )
        }

        binding.preachListRecyclerView.apply {
            layoutManager = this@PreachListFragment.layoutManager
            adapter = this@PreachListFragment.adapter

            val spacing = resources.getDimension(R.dimen.padding_or_margin_small).toInt()

            if (viewModel.getParams().isVertical()) {
                addItemDecoration(
                    SectionSpacingDecoration(
                        spacing,
                        true
                    )
                )
            } else {
                addItemDecoration(
                    LinearSpacingDecoration(
                        spacing,
                        0
                    )
                )
            }
        }

        // The scroll listener casts to LinearLayoutManager, which the manager set above always is.
        if (viewModel.getParams().isPaginated()) {
            binding.preachListRecyclerView.addOnScrollListener(
                PreachListScrollListener(binding.preachListRecyclerView.layoutManager)
            )
        }

        viewModel.getPreachPage().observe(viewLifecycleOwner) { preachList ->
            preachList?.let {
                adapter?.onDataChanged(preachList)
            }
        }

        // A loading status hides the list, while success, an empty response and an error all show
        // it, so after an error the adapter keeps whatever items it already had; any other status
        // changes nothing.
        viewModel.getStatus().observe(viewLifecycleOwner) { status ->
            when (status.status) {
                Status.LOADING -> showLoading()
                Status.SUCCESS,
                Status.EMPTY_RESPONSE,
                Status.ERROR -> showList()

                else -> {}
            }
        }
    }

    private fun showLoading() {
        binding.preachListRecyclerView.hide()
        binding.preachListViewLoading.root.show()
    }

    /**
     * For example, a percent of 0.0 (also used when the extra is missing) leaves the item and the
     * remembered selection untouched. A percent of 0.4 writes 0.4 into the preach, redraws that
     * row and forgets the selection.
     */
    private fun onPercentUpdated(percent: Double) {
        if (selectedPreach != null && selectedPosition != null && percent > 0) {
            (selectedPreach as Preach).percent = percent

            adapter?.updateItem(selectedPreach!!, selectedPosition!!)

            selectedPreach = null
            selectedPosition = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the detail request is used; a null intent or a missing extra
        // counts as 0.0.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            onPercentUpdated(
                data?.getDoubleExtra("br.com.velrerix.presentation.preach.pages.preach_detail.preach_percent", 0.0)
                    ?: 0.0
            )
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPreachListBinding.inflate(inflater).apply {
            // The view lifecycle owner lets the layout's bindings to the view model's LiveData
            // stop along with the view.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PreachListFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        applyBackgroundColor()
        loadPreachData(preachData)
    }

    /**
     * Sends the endless-scroll trigger to loadMore, which decides whether a page remains; the page
     * and count arguments go unused. Needs a LinearLayoutManager on the recycler view.
     */
    private inner class PreachListScrollListener(layoutManager: RecyclerView.LayoutManager?) :
        EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            this@PreachListFragment.loadMore()
        }
    }
}
