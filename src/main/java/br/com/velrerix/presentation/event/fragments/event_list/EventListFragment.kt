/*
 * Shows a paged list of events and a horizontal row of active filters, both driven by a view model
 * shared with the host activity. onCreateView inflates and binds the layout, then onViewCreated
 * builds the two adapters and starts observing the list type and the UI state. Each state change
 * updates the filter row's visibility and the loading indicator. On success or an empty response,
 * it pushes a resource into the event adapter. Filters chosen elsewhere come back through
 * onActivityResult, and applyFilters hands them to both the filter adapter and the view model.
 */
package br.com.velrerix.presentation.event.fragments.event_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.event.adapters.EventFilterAdapter
import br.com.velrerix.presentation.event.adapters.EventItemListener
import br.com.velrerix.presentation.event.adapters.EventListAdapter
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.FragmentEventListBinding
import br.com.velrerix.presentation.event.adapters.EventHighlightedHost as EventHighlightedListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import paging.hasNextPage
import app.event.Event
import resource.Resource
import base.BaseFragment

class EventListFragment : BaseFragment(), EventItemListener, EventHighlightedListener {
    override val activityFragmentManager: FragmentManager get() = requireActivity().supportFragmentManager

    /**
     * sharedViewModel scopes this to the activity, so other fragments of the same activity share
     * its state, filters and paging.
     */
    private val viewModel by sharedViewModel<EventListViewModel2>()

    private lateinit var binding: FragmentEventListBinding
    override val listener: EventHighlightedListener get() = this

    /**
     * This is null until onViewCreated builds it, and every use goes through a safe call, so an
     * update made before then does nothing.
     */
    private var eventListAdapter: EventListAdapter? = null
    private var filterAdapter: EventFilterAdapter? = null

    private fun observeEvents() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun observeTitle() {
        viewModel.eventListTypeLiveData.observe(viewLifecycleOwner) {
            onTitleChanged(it)
        }
    }

    private fun onTitleChanged(type: EventListType?) {
        type?.let {
            binding.title.text = getString(it.titleResource)
        }
    }

    /**
     * The filter row's visibility is refreshed on every state. On ERROR only the spinner is
     * hidden, so the adapter keeps whatever it showed before. On EMPTY_RESPONSE the adapter gets a
     * fresh empty resource instead of the received one.
     */
    private fun handleState(resource: Resource<*>) {
        updateFilterVisibility(viewModel.eventFilters)

        when (resource.status) {
            Status.LOADING ->
                binding.list.showLoading()
            Status.EMPTY_RESPONSE -> {
                binding.list.hideLoading()
                eventListAdapter?.update(Resource.ResourceFactory.empty())
            }
            Status.SUCCESS -> {
                binding.list.hideLoading()
                updateAdapter(resource)
            }
            Status.ERROR ->
                binding.list.hideLoading()
        }
    }

    private fun updateFilterVisibility(filters: List<EventFilter>) {
        if (filters.isEmpty()) {
            binding.eventListFilterRecyclerView.hide()
        } else {
            binding.eventListFilterRecyclerView.show()
        }
    }

    /**
     * This does nothing until page metadata has been published. When another page exists, it
     * clears the adapter before asking the view model for the next page.
     */
    fun refreshIfNeeded() {
        val pageMeta = viewModel.metaLiveData.value ?: return

        if (pageMeta.hasNextPage) {
            eventListAdapter?.clear()
            viewModel.loadMore()
        }
    }

    private fun setupFilterList() {
        filterAdapter = EventFilterAdapter(viewLifecycleOwner, viewModel::removeFilter)

        binding.eventListFilterRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = filterAdapter
            // A maximum of 0 means no view of the type keyed by this layout id is kept in the
            // recycled pool.
            recycledViewPool.setMaxRecycledViews(R.layout.event_list_filter_item, 0)
        }
    }

    private fun setupEventList() {
        eventListAdapter = EventListAdapter(requireContext(), this)

        binding.list.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                RecyclerView.VERTICAL,
                false
            )

            adapter = eventListAdapter
        }
    }

    private fun updateAdapter(resource: Resource<*>) {
        eventListAdapter?.update(resource)
    }

    override fun onEventClick(event: Event) {
        viewModel.openEventDetail(event)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Any other request code goes straight to the superclass and nothing else runs.
        if (requestCode != 100) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        when (resultCode) {
            Activity.RESULT_OK -> {
                val filtersData = data?.getParcelableArrayExtra(
                    "br.com.velrerix.filter_fields"
                )
                when {
                    filtersData != null -> {
                        val filters = ArrayList<EventFilter>().apply {
                            filtersData.forEach {
                                // Elements of any other type are dropped, so a mixed parcelable
                                // array still yields a list of filters.
                                if (it is EventFilter) add(it)
                            }
                        }
                        applyFilters(filters)
                    }
                    // If no filters came back and nothing has loaded yet, this loads with an empty
                    // filter list so a first load still happens.
                    viewModel.uiState.value == null -> {
                        applyFilters(listOf())
                    }
                }
            }
            else -> {
                when (viewModel.uiState.value) {
                    // Cancelling before anything was loaded leaves the screen via a back press.
                    // With existing state, the list stays as it is.
                    null -> activity?.onBackPressed()
                    else -> {
                        // Do nothing
                    }
                }
            }
        }

        // This runs for request code 100 after its own handling, so the superclass sees that
        // result too.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Giving the same list to both calls keeps the filter row and the fetched data in step.
     */
    private fun applyFilters(filters: List<EventFilter>) {
        filterAdapter?.setFilters(filters)
        viewModel.fetchData(filters)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Data binding expressions in the layout read the view model and observe LiveData through
        // the view lifecycle owner.
        binding = FragmentEventListBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EventListFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are created before the observers are attached, so state delivered to
        // handleState finds them ready.
        setupEventList()
        setupFilterList()
        observeTitle()
        observeEvents()
    }

    companion object
}
