/*
 * Shows a home tab that lists calendar events by month, with endless scrolling, backed by an
 * EventCalendarViewModel shared with the activity. onCreateView inflates the binding and reads
 * showHomeUp from the arguments. onViewCreated then sets up the toolbar, list, month picker and
 * navigation observer before the first fetchData. This order matters, because setupToolbar reads
 * showHomeUp and setupList reads viewModel.position. Month indexes count from January of the
 * current year, and the same scale is used by the picker entries, viewModel.position and the
 * scroll-driven label. Event-detail navigation emitted by the view model opens the detail
 * activity.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.adapters.EventCalendarAdapter as EventListAdapter
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.home.pro.HomeTab
import base.BaseFragment
import br.com.velrerix.databinding.FragmentEventCalendarBinding
import navigation.NavigationEvent as EventCalendarNavigation
import pagination.EndlessScrollListener as InfiniteScrollListener
import java.text.DateFormatSymbols
import java.util.Calendar
import app.event.Event
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pagination.canLoadMore
import resource.Resource as Resource2

class EventCalendarFragment : BaseFragment(), HomeTab {
    private lateinit var binding: FragmentEventCalendarBinding
    private var adapter: EventListAdapter? = null

    private val viewModel: EventCalendarViewModel by sharedViewModel()

    private var scrollListener: InfiniteScrollListener? = null
    private var currentPosition: Int = 0
    private var showHomeUp = false
    private var layoutManager: LinearLayoutManager? = null

    companion object Factory {
        /**
         * The bundle key written here must match the one read back in onCreateView, or showHomeUp
         * stays false.
         */
        fun create(showHomeUp: Boolean): Fragment {
            val bundle = Bundle()
            val fragment = EventCalendarFragment()
            bundle.putBoolean("br.com.velrerix.home_up_enabled_bundle_arg", showHomeUp)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.event_ticket_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.event_ticket_menu_item -> EventTransactionListActivity.start(requireActivity())
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Using viewLifecycleOwner ties the layout's LiveData bindings to the view, not to the
        // fragment instance.
        binding = FragmentEventCalendarBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EventCalendarFragment.viewModel
        }

        setHasOptionsMenu(true)
        // Without arguments, for example when the fragment is not built through create, showHomeUp
        // keeps its false default.
        arguments?.let {
            showHomeUp = it.getBoolean("br.com.velrerix.home_up_enabled_bundle_arg")
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupList()
        setupMonthPicker()
        observeNavigation()

        viewModel.fetchData()
    }

    override fun onTabShown() {}

    override fun handleBackPress(): Boolean {
        return false
    }

    override fun getTitle(): String {
        return getString(R.string.option_diary)
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbarDefault.toolbar
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarDefault.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(showHomeUp)
        requireActivity().setTitle(getString(R.string.event_calendar_toolbar_title))
    }

    private fun setupList() {
        // The adapter gets the selected month index as its offset, so its rows line up with that
        // month.
        adapter = EventListAdapter(requireContext(), viewModel::onEventItemClick).apply { setHasStableIds(true) }
        adapter?.setPosition(viewModel.position)
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The layout manager is assigned on the line above, so the non-null assertion holds here.
        scrollListener = object : InfiniteScrollListener(layoutManager!!) {
            override fun onLoadMore(firstItem: Int, totalCount: Int) {
                // A new page is requested only when pagination allows it and the last events
                // result is Resource2.Success.
                if (viewModel.pagination.canLoadMore() && viewModel.events.value is Resource2.Success) {
                    adapter?.showLoading()
                    viewModel.loadMore()
                }
            }

            /**
             * We only update the month picker when the first visible position really changed.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                this@EventCalendarFragment.layoutManager?.let { layoutManager ->
                    val position = layoutManager.findFirstVisibleItemPosition()
                    // A negative position means no row is visible and is skipped. The equality
                    // check keeps the label from being rewritten on every scroll pixel.
                    if (position != currentPosition && position >= 0) {
                        // Example: with viewModel.position 10 and first visible row 3,
                        // realPosition is 13. 13 % 12 is 1, which gives February, and 13 / 12 is
                        // 1, which gives next year.
                        val realPosition = position + viewModel.position
                        currentPosition = position

                        // Passing false to setText stops the dropdown from filtering on the new
                        // label.
                        binding.monthPicker.setText(
                            resources.getString(
                                R.string.event_calendar_year_month_format,
                                DateFormatSymbols().months[realPosition % 12],
                                Calendar.getInstance().get(Calendar.YEAR) + realPosition / 12
                            ),
                            false
                        )
                    }
                }
                // super runs after the label update, so the base listener's load-more checks still
                // happen.
                super.onScrolled(recyclerView, dx, dy)
            }
        }

        binding.calendarList.recyclerView.apply {
            this.layoutManager = this@EventCalendarFragment.layoutManager
            adapter = this@EventCalendarFragment.adapter
            setHasFixedSize(true)
            setItemViewCacheSize(3)
            addOnScrollListener(scrollListener!!)
        }
    }

    private fun setupMonthPicker() {
        val year = Calendar.getInstance().get(Calendar.YEAR)

        val monthFormatSymbols = DateFormatSymbols().months

        val months = mutableListOf<String>()
        // This loop builds 24 entries, current year then next year. The entry at i * 12 + j
        // therefore has a picker position equal to its month index from January of the current
        // year.
        for (i in 0..1) {
            for (j in 0..11) {
                val monthString = resources.getString(
                    R.string.event_calendar_year_month_format,
                    monthFormatSymbols[j],
                    year + i
                )
                months.add(monthString)
            }
        }

        val monthAdapter = ArrayAdapter<String>(requireContext(), R.layout.item_autocomplete_textview_donnation, months)
        binding.monthPicker.apply {
            // The first label pairs viewModel.getCurrentMonth() with the current year. Because it
            // indexes the same months array, getCurrentMonth must return 0 to 11.
            setText(
                resources.getString(
                    R.string.event_calendar_year_month_format,
                    monthFormatSymbols[viewModel.getCurrentMonth()],
                    year
                )
            )
            setAdapter(monthAdapter)
            // On selection, the month index is stored in the view model and given to the adapter
            // as its offset. currentPosition and the scroll listener are then reset, so labelling
            // and paging start fresh, before data is fetched again.
            onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    viewModel.position = position
                    viewModel.month.set(position)
                    this@EventCalendarFragment.adapter?.setPosition(position)
                    currentPosition = 0
                    scrollListener?.reset()
                    viewModel.fetchData()
                }
        }
    }

    private fun observeNavigation() {
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, so
        // navigation is never handled without a view.
        viewModel.navigation.observe(viewLifecycleOwner, { handleNavigation(it) })
    }

    private fun handleNavigation(navigation: EventCalendarNavigation) {
        when (navigation.option) {
            EventCalendarNavigationOptions.EVENT_DETAIL -> {
                // With as?, data that is not an Event is ignored instead of throwing.
                val event = navigation.data as? Event
                event?.let { EventDetailActivity.start(requireActivity(), it.id, it.title) }
            }
            else -> {}
        }
    }
}
