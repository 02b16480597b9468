/*
 * Shows the all-events list by hosting one EventListFragment, and turns navigation events from the
 * fragment view model into detail or filter screens. onCreate installs the fragment factory before
 * super, adds the fragment only on first creation, and watches scrolling so fragments can refresh
 * at the bottom. On first creation it also opens the filter screen with request code 100. Activity
 * results are passed on to every attached fragment, and each resume logs a screen view.
 */
package br.com.velrerix.presentation.event.pages.list

import analytics.AnalyticsEventBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.widget.NestedScrollView
import viewbinding.ViewBindingDelegates
import br.com.velrerix.databinding.EventListActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentFactory
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListNavigation as EventListFragmentNavigationState
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2 as EventListViewModel
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.filter.EventListFilterActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import app.event.Event
import event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EventListActivity : BaseColoredStatusBarActivity() {

    private val binding by ViewBindingDelegates.contentView<EventListActivityBinding>(R.layout.event_list_activity)

    private val listViewModel by viewModel<EventListViewModel2>()

    /**
     * Koin builds this view model with EventListType.ALL_EVENTS as its parameter. Its eventFilters
     * go to the filter screen, and its navigation drives handleNavigation.
     */
    private val fragmentViewModel by viewModel<EventListViewModel> { parametersOf(EventListType.ALL_EVENTS) }

    // region listeners

    /**
     * Listen for scrolls and load more paged events if at bottom
     */
    private fun loadMoreIfAtBottom(scrollView: NestedScrollView, activity: EventListActivity) {
        // Uses the last child of the scroll view as the content whose bottom edge is measured.
        val view = scrollView.getChildAt(scrollView.childCount - 1)

        // Gives the distance from the visible bottom to the content bottom. With a child bottom of
        // 2000, a height of 800 and scrollY 1200, diff is 0.
        val diff = view.bottom - (scrollView.height + scrollView.scrollY)

        // Only an exact zero triggers. At scrollY 1190, diff is 10 and nothing is refreshed.
        if (diff == 0) {
            // Every attached fragment is checked, but only EventListFragment instances are asked
            // to refresh.
            activity.supportFragmentManager.fragments.forEach {
                if (it is EventListFragment) {
                    it.refreshIfNeeded()
                }
            }
        }
    }

    /**
     * Detail navigation does nothing when the value is not an Event. Filter navigation reuses
     * request code 100 and the current filters, the same as the launch in onCreate.
     */
    private fun handleNavigation(navigationState: EventListFragmentNavigationState) {
        when (navigationState.option) {
            EventListFragmentNavigationOptions.EVENT_DETAIL -> {
                (navigationState.value as? Event)?.let { event ->
                    EventDetailActivity.start(this, event.id, event.title)
                }
            }
            EventListFragmentNavigationOptions.EVENT_FILTER -> {
                EventListFilterActivity.launch(this, 100, fragmentViewModel.eventFilters)
            }
        }
    }

    // endregion

    // region init

    private fun trackScreenView() {
        val builder = AnalyticsEventBuilder()
        builder.putParam("screen_name", "event_filter_result")
        builder.log(this, "screen_view")
    }

    private fun setupToolbar() {
        // configureToolbar comes from the base activity. The title is then set on the activity
        // itself, not on the toolbar.
        with(binding.toolbarDefault.toolbar) {
            configureToolbar(this)
            this@EventListActivity.title = getString(R.string.event_home_toolbar_title)
        }
    }

    private fun observeNavigation() {
        // EventObserver unwraps each navigation event and hands it to handleNavigation while this
        // activity is active.
        fragmentViewModel.navigation.observe(this, EventObserver { handleNavigation(it) })
    }

    // endregion

    // region lifecycle

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filter screen is started by the activity, not by a fragment. Passing the result on
        // lets fragments see request 100.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Reading the property creates the lazy view model before super.onCreate restores any
        // fragments.
        fragmentViewModel

        // This must be set before super.onCreate, which recreates saved fragments through the
        // manager's factory.
        supportFragmentManager.fragmentFactory = EventListFragmentFactory()

        super.onCreate(savedInstanceState)

        setupToolbar()

        // On recreation the fragment manager restores the fragment, so adding it again would
        // duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.event_list_fragment, EventListFragment::class.java, Bundle())
                .commit()
        }

        // Runs on every scroll change, so the bottom check repeats while the user scrolls.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener { loadMoreIfAtBottom(binding.scrollView, this) }

        observeNavigation()

        // The filter screen opens with the list; a recreated list does not open it again.
        if (savedInstanceState == null) {
            EventListFilterActivity.launch(this, 100, fragmentViewModel.eventFilters)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.event_main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.event_main_menu_calendar_item -> {
                EventCalendarActivity.start(this)
            }
            R.id.event_main_menu_ticket_item -> {
                EventTransactionListActivity.start(this)
            }
        }
        // Handled items still pass to the base implementation, and its result is returned. Unknown
        // ids reach only the base class.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Logs on every resume, including returns from the detail or filter screens.
        trackScreenView()
    }

    // endregion

    companion object {
        /**
         * Starts the list with no extras, so it always shows all events.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EventListActivity::class.java))
        }
    }
}
