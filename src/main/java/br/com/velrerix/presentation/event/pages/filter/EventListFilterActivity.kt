/*
 * Shows a screen where the user picks event filters, then hands the picks back to the caller as an
 * activity result. Callers start it through launch with their current filters, which are pushed
 * into the view model once, guarded by its launchFiltersApplied flag. Three recyclers show
 * category filters driven by the view model's state LiveData, other filters as chips, and date
 * filters in a two-row grid. Each state change refills the adapters from the view model. Apply
 * returns selectedFilters under the same extra key and finishes, while clear only delegates to the
 * view model.
 */
package br.com.velrerix.presentation.event.pages.filter

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import br.com.velrerix.databinding.EventListFilterActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.event.adapters.EventChipAdapter
import br.com.velrerix.presentation.event.adapters.EventFilterAdapter
import br.com.velrerix.presentation.event.adapters.EventFilterSelectableAdapter
import br.com.velrerix.presentation.event.model.EventCategoryItem as EventCategory
import br.com.velrerix.presentation.model.Status
import analytics.AnalyticsEventBuilder
import viewbinding.viewBinding
import resource.Resource
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventListFilterActivity : BaseColoredStatusBarActivity() {
    private val binding: EventListFilterActivityBinding by viewBinding(R.layout.event_list_filter_activity)
    private val viewModel: EventListFilterViewModel by viewModel()

    private var filterAdapter: EventFilterAdapter? = null
    private var selectableAdapter: EventFilterSelectableAdapter? = null
    private var chipAdapter: EventChipAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        binding.executePendingBindings()
        binding.viewModel = viewModel

        setupToolbar()

        // The view model outlives configuration changes, so this flag stops the launch filters
        // from overwriting selections made before a rotation.
        if (!viewModel.launchFiltersApplied) {
            // filterIsInstance drops any element that is not an EventFilter. A missing extra, as
            // after launch with null filters, skips applyFilters but still sets the flag.
            intent?.getParcelableArrayExtra(FILTER_FIELD_KEY)
                ?.filterIsInstance<EventFilter>()?.let {
                    viewModel.applyFilters(it)
                }
            viewModel.launchFiltersApplied = true
        }

        // setupFilterRecycler registers the state observer, and that observer also refills the
        // chip and date adapters. LiveData delivers only once the activity is started, so by then
        // all three adapters exist.
        setupFilterRecycler()
        setupChipRecycler()
        setupSelectableRecycler()

        binding.eventListFilterApplyButton.setOnClickListener { applyFilters() }
        binding.eventListFilterClearButton.setOnClickListener { clearFilters() }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen counts as another screen view.
        trackScreenView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.eventListFilterToolbar.toolbar)
        title = getString(R.string.event_list_filter_toolbar_title)
    }

    private fun setupSelectableRecycler() {
        selectableAdapter = EventFilterSelectableAdapter(this, this)

        binding.eventListFilterSelectableRecycler.apply {
            // With HORIZONTAL orientation the span count is the number of rows, so items fill two
            // rows and scroll sideways.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            adapter = selectableAdapter
        }

        selectableAdapter?.setItems(viewModel.dateFilters)
    }

    private fun setupFilterRecycler() {
        filterAdapter = EventFilterAdapter(applicationContext, this)

        binding.eventListFilterContent.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(this))
            adapter = filterAdapter
        }

        viewModel.state.observe(this) { onFilterStateChanged(it) }
    }

    private fun setupChipRecycler() {
        chipAdapter = EventChipAdapter(this)

        binding.eventListFilterChipRecycler.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = chipAdapter
        }

        chipAdapter?.setItems(viewModel.otherFilters)
    }

    /**
     * Keeps the empty view, the error view and the loading indicator in step with the category
     * request. The chip and date adapters are reloaded on every settled state, not only on
     * success.
     */
    fun onFilterStateChanged(resource: Resource<Any>) {
        when (resource.status) {
            Status.LOADING -> {
                binding.eventListFilterViewEmpty.root.hide()
                binding.eventListFilterViewError.root.hide()

                binding.eventListFilterContent.showLoading()
            }
            Status.EMPTY_RESPONSE -> {
                binding.eventListFilterViewEmpty.root.show()
                binding.eventListFilterContent.hideLoading()

                // An empty result clears the categories so none from an earlier success stay on
                // screen.
                filterAdapter?.setItems(listOf())
                chipAdapter?.setItems(viewModel.otherFilters)
                selectableAdapter?.setItems(viewModel.dateFilters)
            }
            Status.ERROR -> {
                binding.eventListFilterViewError.root.show()
                binding.eventListFilterContent.hideLoading()

                // On error the category list is left untouched and keeps whatever it last showed.
                chipAdapter?.setItems(viewModel.otherFilters)
                selectableAdapter?.setItems(viewModel.dateFilters)
            }
            Status.SUCCESS -> {
                binding.eventListFilterContent.hideLoading()

                // The cast requires data to be a List, and entries that are not EventCategory
                // items are dropped.
                val eventCategories = (resource.data as List<*>).filterIsInstance<EventCategory>()
                filterAdapter?.setItems(eventCategories)
                chipAdapter?.setItems(viewModel.otherFilters)
                selectableAdapter?.setItems(viewModel.dateFilters)
            }
            else -> {}
        }
    }

    fun clearFilters() {
        viewModel.clearSelection()
    }

    fun applyFilters() {
        val selectedFilters = viewModel.selectedFilters

        // The result carries an EventFilter array under the same key that launch uses, so the
        // caller reads it the way onCreate reads the launch extra.
        Intent().apply {
            putExtra(FILTER_FIELD_KEY, selectedFilters.toTypedArray())
            setResult(Activity.RESULT_OK, this)
        }

        finish()
    }

    class SpacingItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item, including the first, gets the normal padding on its left edge. The
            // dimension is read from the recycler's resources on each call.
            outRect.left = recyclerView.resources.getDimension(R.dimen.padding_or_margin_normal).toInt()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Close goes through onBackPressed, so no result is set here, unlike in applyFilters.
            R.id.menu_close_item -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun trackScreenView() {
        AnalyticsEventBuilder().run {
            putString("screen_name", "event_filters")
            logEvent(this@EventListFilterActivity, "screen_view")
        }
    }

    companion object {
        private const val FILTER_FIELD_KEY = "br.com.velrerix.filter_fields"

        /**
         * A null filters list stores a null extra, which onCreate then ignores. The caller matches
         * the result to this launch by requestCode.
         */
        fun launch(activity: Activity, requestCode: Int, filters: List<EventFilter>?) {
            val intent = Intent(activity, EventListFilterActivity::class.java)
            intent.putExtra(FILTER_FIELD_KEY, filters?.toTypedArray())

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
