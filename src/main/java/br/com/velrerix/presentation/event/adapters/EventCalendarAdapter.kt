package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.date.LocalDateValue
import app.event.Event
import br.com.velrerix.lagoinha.R
import paging.CellMaterialsPage
import resource.Resource
import java.time.LocalDate

/**
 * The calendar's events, a row per month from the month of [setPosition] (row i is month position + i,
 * as the month picker reads the first visible row), each with its events: a page whose offset is 0
 * replaces them, a later one is added below; a reload empties the list, and an answer without events
 * shows the empty row. [showLoading] shows a loading row at the end until the next answer.
 */
class EventCalendarAdapter(private val context: Context, private val onEventItemClick: (Event) -> Unit) :
    RecyclerView.Adapter<EventViewHolder>() {

    private class Row(val layout: Int, val id: Long, val events: List<Event> = emptyList(), val month: String? = null)

    private val events = mutableListOf<Event>()
    private var rows: List<Row> = emptyList()
    private var loading = false
    private var empty = false
    private var position = 0

    /** The month the list starts from, as the month picker counts it (12 is January of next year). */
    fun setPosition(position: Int) {
        this.position = position
    }

    fun showLoading() {
        loading = true
        refresh()
    }

    fun submit(resource: Resource<*>) {
        loading = false
        val page = resource.data as? CellMaterialsPage<*>
        when {
            page != null -> {
                if (page.meta.offset == 0L) events.clear()
                events.addAll(page.items.filterIsInstance<Event>())
                empty = events.isEmpty()
            }
            resource is Resource.Loading -> {
                events.clear()
                empty = false
            }
            resource is Resource.Empty -> {
                events.clear()
                empty = true
            }
        }
        refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        val list = mutableListOf<Row>()
        val january = LocalDate.now().withDayOfYear(1)
        val months = events.groupBy { LocalDateValue(it.startDate.orEmpty()).let { start -> (start.year - january.year) * 12 + start.month - 1 } }
        for (month in position..(months.keys.maxOrNull() ?: -1)) {
            val start = LocalDateValue(january.plusMonths(month.toLong()).atStartOfDay())
            val name = context.getString(R.string.event_calendar_year_month_format, start.getMonthName(), start.year)
            list.add(Row(R.layout.event_calendar_month_item, month.toLong(), months[month].orEmpty(), name))
        }
        if (empty) list.add(Row(R.layout.event_calendar_view_empty_list, Long.MIN_VALUE))
        if (loading) list.add(Row(R.layout.view_load, Long.MIN_VALUE + 1))
        rows = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemId(position: Int) = rows[position].id

    override fun getItemViewType(position: Int) = rows[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val row = rows[position]
        row.month?.let { holder.text(R.id.event_calendar_month_item_name, it) } ?: return
        val list = (holder.itemView as ViewGroup).apply { removeViews(1, childCount - 1) }
        row.events.forEach { event ->
            val item = EventViewHolder(list, R.layout.event_calendar_item)
            item.text(R.id.event_calendar_item_day, LocalDateValue(event.startDate.orEmpty()).format("dd"))
            item.text(R.id.event_calendar_item_title, event.title)
            item.text(R.id.event_calendar_item_location, event.location)
            item.itemView.setOnClickListener { onEventItemClick(event) }
            list.addView(item.itemView)
        }
    }
}
