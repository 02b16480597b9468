/*
 * Shows the events tab of a home screen: it inflates a data-bound layout, puts an event list
 * fragment and a highlighted-events fragment into the activity's fragment manager, and merges
 * their loading states into the home view model. The list and highlight view models are scoped to
 * the activity, so any fragment of that activity that asks for them gets the same instances. A
 * change to either one's uiState can set the home state to success only when the other is not
 * loading, and an error from either sets an error. Navigation events from both open detail, list
 * or home activities. The options menu opens calendar and ticket screens. Reaching the bottom of
 * the scroll view asks list fragments to refresh.
 */
package br.com.velrerix.presentation.home.pro

import analytics.AnalyticsEventBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragment
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentFactory
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListNavigation
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2 as EventListViewModel
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeViewModel
import br.com.velrerix.presentation.event.pages.list.EventListActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.FragmentHomeProEventsBinding
import app.event.highlight.EventHighlightViewModel
import app.event.highlight.HighlightNavigation
import app.event.Event
import event.EventObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.Resource

/**
 * homeAsUpEnabled only controls the action bar's up button in setupToolbar; newInstance leaves it
 * at its default of false.
 */
class HomeProEventsFragment(
    private val homeAsUpEnabled: Boolean = false
) : Fragment(), HomeTab {

    private lateinit var binding: FragmentHomeProEventsBinding

    private val eventHomeViewModel: EventHomeViewModel by viewModel()
    /**
     * The owner is the activity, not this fragment, so this instance outlives the fragment's view
     * and is shared across the activity.
     */
    private val eventListViewModel: EventListViewModel by sharedViewModel(
        owner = {
            requireActivity()
        }
    )
    private val highlightedViewModel: EventHighlightViewModel by sharedViewModel(
        owner = {
            requireActivity()
        }
    )

    override fun getToolbar(): Toolbar = binding.toolbarDefault.toolbar

    override fun getTitle(): String = getString(R.string.option_event)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.event_main_menu, menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in requireActivity().supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is set before setupChildFragments adds EventListFragment by class, so the
        // activity's manager builds fragments through this factory.
        requireActivity().supportFragmentManager.fragmentFactory = EventListFragmentFactory()

        // Setting the lifecycle owner lets LiveData bound in the layout update only while this
        // view is alive.
        binding = FragmentHomeProEventsBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = eventHomeViewModel
        }

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)

        return binding.root
    }

    /**
     * Unknown item ids fall through untouched, and the super result is returned even after an
     * activity is started.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.event_main_menu_calendar_item -> EventCalendarActivity.start(requireActivity())
            R.id.event_main_menu_ticket_item -> EventTransactionListActivity.start(requireActivity())
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning false leaves the back press to the caller instead of consuming it.
     */
    override fun handleBackPress(): Boolean = false

    override fun onTabShown() {
        // nothing to do
    }

    /**
     * Logged on every resume, so returning from a launched activity counts as another screen view.
     */
    override fun onResume() {
        super.onResume()

        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        observeNavigation()

        observeStates()

        // After recreation, the fragment manager restores the children itself, so adding them
        // again here would create duplicates.
        if (savedInstanceState == null) {
            setupChildFragments()
        }

        setupScrollListener()
    }

    private fun trackScreenView() {
        val analyticsEvent = AnalyticsEventBuilder()
        analyticsEvent.addParam("screen_name", "event_home")
        analyticsEvent.log(requireContext(), "screen_view")
    }

    private fun setupChildFragments() {
        // The two transactions commit separately and asynchronously, each replacing whatever sits
        // in its container with a fresh instance and an empty Bundle.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.event_home_event_list_fragment,
                EventListFragment::class.java,
                Bundle()
            )
            commit()
        }

        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.event_home_event_highlighted_fragment,
                EventHighlightedFragment::class.java,
                Bundle()
            )
            commit()
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarDefault.toolbar)

        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnabled)

        requireActivity().title = getTitle()
    }

    private fun observeStates() {
        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, not when the fragment is.
        eventHomeViewModel.uiState.observe(viewLifecycleOwner) { handleLoadingState(it) }
        highlightedViewModel.uiState.observe(viewLifecycleOwner) { handleHighlightedState(it) }
        eventListViewModel.uiState.observe(viewLifecycleOwner) { handleEventListState(it) }
    }

    private fun observeNavigation() {
        // EventObserver wraps the callback, so each navigation event is delivered through it
        // rather than by a plain observer.
        eventListViewModel.navigation.observe(viewLifecycleOwner, EventObserver { handleEventListNavigation(it) })
        highlightedViewModel.navigation.observe(viewLifecycleOwner, EventObserver { handleHighlightedNavigation(it) })
    }

    private fun setupScrollListener() {
        binding.eventScroll.apply {
            viewTreeObserver.addOnScrollChangedListener { onScrolledToBottom(this) }
        }
    }

    /**
     * When the home state goes to LOADING, both lists are cleared so no old entries show during
     * the reload; all other statuses are ignored here.
     */
    private fun handleLoadingState(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                highlightedViewModel.updateHighlights(emptyList())

                eventListViewModel.updateEvents(emptyList())
            }
            else -> { /* do nothing */ }
        }
    }

    private fun handleHighlightedState(resource: Resource<*>) {
        when {
            // If highlights succeed while the list is still LOADING, nothing is set; the list
            // handler sets success once it finishes. A null list state counts as not loading.
            resource.status == Status.SUCCESS && eventListViewModel.uiState.value?.status != Status.LOADING -> {
                eventHomeViewModel.uiState.setValue(Resource.success(""))
            }
            // An error from either source sets the home error state, whatever the other source is
            // doing.
            resource.status == Status.ERROR -> {
                eventHomeViewModel.uiState.setValue(Resource.error(Throwable("")))
            }
            // An empty highlight response counts as success for the home state, still waiting on a
            // list that is loading.
            resource.status == Status.EMPTY_RESPONSE -> {
                if (eventListViewModel.uiState.value?.status != Status.LOADING) {
                    eventHomeViewModel.uiState.setValue(Resource.success(""))
                }
            }
        }
    }

    /**
     * Mirrors handleHighlightedState with the two sources swapped, so whichever finishes last sets
     * the final home state.
     */
    private fun handleEventListState(resource: Resource<*>) {
        when {
            resource.status == Status.SUCCESS && highlightedViewModel.uiState.value?.status != Status.LOADING -> {
                eventHomeViewModel.uiState.setValue(Resource.success(""))
            }
            resource.status == Status.ERROR -> {
                eventHomeViewModel.uiState.setValue(Resource.error(Throwable("")))
            }
            resource.status == Status.EMPTY_RESPONSE -> {
                if (highlightedViewModel.uiState.value?.status != Status.LOADING) {
                    eventHomeViewModel.uiState.setValue(Resource.success(""))
                }
            }
        }
    }

    private fun handleEventListNavigation(navigation: EventListNavigation) {
        when (navigation.option) {
            EventListFragmentNavigationOptions.EVENT_DETAIL -> {
                // The payload is only used if it is an Event; any other value makes this a no-op.
                val item = navigation.value

                if (item is Event) {
                    EventDetailActivity.start(requireActivity(), item.id, item.title)
                }
            }
            // The filter option opens the full list screen, without passing any filter data.
            EventListFragmentNavigationOptions.EVENT_FILTER -> EventListActivity.start(requireActivity())
            else -> { /* do nothing */ }
        }
    }

    private fun handleHighlightedNavigation(navigation: HighlightNavigation) {
        when (navigation.option) {
            EventHighlightedFragmentNavigationOptions.EVENT_DETAIL -> {
                val eventHighlight = navigation.payload

                // A payload that is not an Event is ignored, so no detail screen opens.
                if (eventHighlight is Event) {
                    EventDetailActivity.start(requireActivity(), eventHighlight.id, eventHighlight.title)
                }
            }
            EventHighlightedFragmentNavigationOptions.EVENT_LIST -> EventHomeActivity.start(requireActivity())
            else -> { /* do nothing */ }
        }
    }

    private fun onScrolledToBottom(view: NestedScrollView) {
        // The distance from the viewport bottom to the last child's bottom: with a child bottom of
        // 2000, height 800 and scrollY 1200, diff is 0.
        val diff = view.run { view.getChildAt(view.childCount - 1).bottom - (height + scrollY) }

        // Only an exact 0 counts; the listener fires on every scroll change, so refreshIfNeeded
        // can be called many times while the view stays at the bottom.
        if (diff == 0) {
            for (fragment in requireActivity().supportFragmentManager.fragments) {
                if (fragment is EventListFragment) {
                    fragment.refreshIfNeeded()
                }
            }
        }
    }

    companion object {
        /**
         * The argument bundle is empty, and homeAsUpEnabled stays false.
         */
        fun newInstance(): Fragment {
            val args = Bundle()

            val fragment = HomeProEventsFragment()

            fragment.arguments = args

            return fragment
        }
    }
}
