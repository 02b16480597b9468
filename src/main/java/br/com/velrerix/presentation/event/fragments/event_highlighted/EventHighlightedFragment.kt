/*
 * Shows a horizontal list of highlighted events, driven by a view model that Koin scopes to the
 * host activity. onCreateView inflates the data-bound layout, and onViewCreated builds the adapter
 * before subscribing to uiState. Each state then reaches handleState, which switches the loading,
 * empty and error subviews. On success it wraps every Event of the page in an EventHighlightItem
 * whose listener is this fragment, so taps return through onEventClick to the view model.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.presentation.event.adapters.EventHighlightedAdapter
import br.com.velrerix.presentation.event.adapters.EventHighlightedHost
import br.com.velrerix.presentation.event.model.EventHighlightItem
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import app.event.highlight.EventHighlightViewModel
import br.com.velrerix.databinding.EventHighlightedBinding
import listener.EventHighlightedListener
import paging.CellMaterialsPage
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.event.Event
import resource.Resource

class EventHighlightedFragment :
    Fragment(),
    EventHighlightedHost,
    EventHighlightedListener {

    lateinit var binding: EventHighlightedBinding
    /**
     * Resolved from the activity scope, so other fragments of the same activity share this
     * instance and its uiState.
     */
    private val viewModel: EventHighlightViewModel by sharedViewModel()
    /**
     * Stays null until setupRecyclerView runs, which is why handleState only reaches it through
     * safe calls.
     */
    private var adapter: EventHighlightedAdapter? = null

    override val activityFragmentManager: FragmentManager
        get() = requireActivity().supportFragmentManager

    override val listener: EventHighlightedListener
        get() = this

    private fun observeViewModel() {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // handleState never touches a dead binding.
        viewModel.uiState.observe(viewLifecycleOwner) { handleState(this, it) }
    }

    private fun setupRecyclerView() {
        adapter = EventHighlightedAdapter(requireContext(), this)
        binding.rvEventsHighlighted.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEventsHighlighted.adapter = adapter
    }

    private fun showEvents(events: List<EventHighlightItem>) {
        binding.eventHighlightedViewLoading.root.hide()
        adapter?.setItems(events)
    }

    override fun onEventClick(event: Event) {
        viewModel.openEventDetail(event)
    }

    companion object {
        @JvmStatic
        fun handleState(fragment: EventHighlightedFragment, state: Resource<*>) {
            when (state.status) {
                Status.LOADING -> {
                    fragment.binding.eventHighlightedViewEmpty.root.hide()
                    fragment.binding.eventHighlightedViewError.root.hide()
                    fragment.binding.eventHighlightedViewLoading.root.show()
                }
                Status.EMPTY_RESPONSE -> {
                    fragment.binding.eventHighlightedViewLoading.root.hide()
                    fragment.binding.eventHighlightedViewEmpty.root.show()
                    // Hides the whole section when there is nothing to highlight
                    fragment.binding.root.hide()
                    // Clears any events left from an earlier success, so they do not reappear if
                    // the section is shown again.
                    fragment.adapter?.setItems(emptyList())
                }
                Status.ERROR -> {
                    fragment.binding.eventHighlightedViewLoading.root.hide()
                    // The root may still be hidden from an earlier empty response, so it must be
                    // shown or the error view stays invisible.
                    fragment.binding.root.show()
                    fragment.binding.eventHighlightedViewError.root.show()
                }
                Status.SUCCESS -> {
                    fragment.binding.eventHighlightedViewLoading.root.hide()
                    fragment.binding.eventHighlightedViewEmpty.root.hide()
                    fragment.binding.root.show()
                    // Any data that is not a page casts to null and ends as an empty list.
                    val data = state.data as? CellMaterialsPage<*>

                    // Non-Event items are dropped, so a page holding one Event and one other item
                    // yields a single card.
                    val eventItems = data?.items?.filterIsInstance<Event>()?.map {
                        EventHighlightItem(event = it, listener = fragment.listener)
                    } ?: emptyList()

                    fragment.showEvents(events = eventItems)
                }
                else -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventHighlightedBinding.inflate(inflater)
        // Lets data-bound expressions on the view model update while the view is alive.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.eventHighlightedViewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observing, because the LiveData can hand over an already
        // stored state as soon as the observer is added.
        setupRecyclerView()
        observeViewModel()
    }
}
