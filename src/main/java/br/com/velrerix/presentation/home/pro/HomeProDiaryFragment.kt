/*
 * Shows a paged, month-by-month event calendar list with a month picker, backed by an
 * EventCalendarViewModel shared with the host activity. onCreateView inflates the binding and
 * hands it the view model. onViewCreated then builds the toolbar, list and month dropdown,
 * observes navigation, and starts the first fetch. Scrolling rewrites the dropdown text from the
 * view model's position plus the top visible row, and asks for more pages. Picking a month resets
 * that position and the scroll state, then fetches again.
 */
package br.com.velrerix.presentation.home.pro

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
import br.com.velrerix.presentation.event.adapters.EventCalendarAdapter
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity

import java.text.DateFormatSymbols
import java.util.Calendar

import br.com.velrerix.databinding.FragmentHomeProDiaryBinding

import pagination.EndlessScrollListener
import navigation.NavigationEvent

import paging.hasNextPage

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import app.event.Event
import base.BaseFragment

import resource.Resource

/**
 * homeAsUpEnabled decides whether setupToolbar shows the up arrow.
 */
class HomeProDiaryFragment(private val homeAsUpEnabled: Boolean = false) : BaseFragment(), HomeTab {

    /**
     * Koin's sharedViewModel scopes this view model to the activity, so position, pagination and
     * events outlive this fragment's view.
     */
    private val eventCalendarViewModel: EventCalendarViewModel by sharedViewModel()

    /**
     * Assigned in onCreateView; getToolbar or any binding access before that throws.
     */
    private lateinit var binding: FragmentHomeProDiaryBinding

    private var adapter: EventCalendarAdapter? = null
    private var scrollListener: EndlessScrollListener? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Last top row seen while scrolling; starting at 0 means a scroll that leaves row 0 on top
     * changes no text.
     */
    private var firstVisiblePosition: Int = 0

    override fun getTitle(): String = getString(R.string.event_calendar_toolbar_title)

    override fun getToolbar(): Toolbar = binding.toolbarDefault.toolbar

    companion object {
        /**
         * Uses the default homeAsUpEnabled of false.
         */
        fun createInstance(): Fragment = HomeProDiaryFragment().apply { arguments = Bundle() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.event_ticket_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentHomeProDiaryBinding.inflate(inflater).run {
        binding = this
        lifecycleOwner = viewLifecycleOwner
        viewModel = eventCalendarViewModel
        setHasOptionsMenu(true)
        root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.event_ticket_menu_item -> EventTransactionListActivity.start(requireActivity())
        }

        // Falls through to super even after starting the ticket list, so the return value is
        // whatever the base class gives.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupList()
        setupMonthDropdown()

        observeNavigation()

        eventCalendarViewModel.fetchData()
    }

    /**
     * Never consumes back presses.
     */
    override fun handleBackPress() = false

    override fun onTabShown() {

    }

    private fun setupList() {
        adapter = EventCalendarAdapter(
            context = requireContext(),
            onEventItemClick = eventCalendarViewModel::onEventItemClick
        ).apply {
            setHasStableIds(true)
        }.also {
            // Starts the adapter at the view model's current month index so it matches the list
            // the view model holds.
            it.setPosition(eventCalendarViewModel.position)
        }

        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        scrollListener = object : EndlessScrollListener(layoutManager!!) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val newFirstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

                // Skips NO_POSITION (-1, e.g. an empty list) and repeats of the same top row, so
                // the text is only rewritten on a real change.
                if (newFirstVisiblePosition != firstVisiblePosition && newFirstVisiblePosition >= 0) {
                    // Rows count as months after the selected index: position 10 with row 3 on top
                    // gives 13, which becomes months[1] of next year (13 % 12 = 1, 13 / 12 = 1).
                    val newPosition = eventCalendarViewModel.position + newFirstVisiblePosition

                    firstVisiblePosition = newFirstVisiblePosition

                    // The false argument skips filtering, so updating the text does not pop the
                    // dropdown list open.
                    binding.monthDropdown.setText(
                        resources.getString(
                            R.string.event_calendar_year_month_format,
                            DateFormatSymbols().months[newPosition % 12],
                            Calendar.getInstance().get(Calendar.YEAR) + (newPosition / 12)
                        ), false
                    )
                }

                // Passes the scroll on to the base listener, which decides when onLoadMore runs.
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onLoadMore(currentPage: Int, size: Int) {
                // Loads only when another page exists and the current events are a Success, so
                // nothing is requested while a load is pending or after a failure.
                if (eventCalendarViewModel.pagination.hasNextPage() && eventCalendarViewModel.events.value is Resource.Success) {
                    adapter?.showLoading()

                    eventCalendarViewModel.loadMore()
                }
            }
        }

        binding.eventList.recyclerView.apply {
            layoutManager = this@HomeProDiaryFragment.layoutManager
            adapter = this@HomeProDiaryFragment.adapter
            setHasFixedSize(true)
            // Keeps up to 3 off-screen row views ready for reuse.
            setItemViewCacheSize(3)
            addOnScrollListener(scrollListener!!)
        }
    }

    private fun setupMonthDropdown() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val months = DateFormatSymbols().months
        val items = mutableListOf<String>()

        for (i in 0 until 2) { // display just 2 years of schedule
            for (month in 0 until 12) {
                // Item index is year offset × 12 + month, matching the index scheme used in
                // onScrolled; index 14 is months[2] of next year.
                items.add(resources.getString(R.string.event_calendar_year_month_format, months[month], year + i))
            }
        }

        with(binding.monthDropdown) {
            setText(
                resources.getString(
                    R.string.event_calendar_year_month_format,
                    months[eventCalendarViewModel.getCurrentMonth()],
                    year
                )
            )

            // Items cover only the current and next year, so a picked position lies in 0..23.
            setAdapter(ArrayAdapter(requireContext(), R.layout.item_autocomplete_textview_donnation, items))

            setOnItemClickListener(::onMonthSelected)
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarDefault.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
        requireActivity().title = getString(R.string.event_calendar_toolbar_title)
    }

    /**
     * Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
     */
    private fun observeNavigation() = eventCalendarViewModel.navigation.observe(viewLifecycleOwner) {
        handleNavigation(it)
    }

    private fun onMonthSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Keeps the view model, its month field and the adapter on the same index before
        // refetching.
        eventCalendarViewModel.position = position
        eventCalendarViewModel.month.set(position)
        adapter?.setPosition(position)

        // Clears the scroll bookkeeping so the new list's first scroll is compared from a clean
        // start.
        firstVisiblePosition = 0
        scrollListener?.reset()

        eventCalendarViewModel.fetchData()
    }

    /**
     * Only EVENT_DETAIL acts, and only when its data is an Event; every other option is ignored.
     */
    private fun handleNavigation(navigation: NavigationEvent) = when (navigation.option) {
        EventCalendarNavigationOptions.EVENT_DETAIL -> {
            (navigation.data as? Event)?.let { event ->
                EventDetailActivity.start(requireActivity(), event.id, event.title)
            }
        }
        else -> {}
    }
}
