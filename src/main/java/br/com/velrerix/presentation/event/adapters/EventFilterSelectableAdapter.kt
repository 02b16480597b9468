package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.model.FilterItem
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The filter screen's date filters, one chosen at a time: a tap chooses one (the "date" one asks for
 * the day, which becomes its name) and a tap on the chosen one clears it.
 */
class EventFilterSelectableAdapter(private val context: Context, private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<EventViewHolder>() {

    private var items: List<FilterItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<FilterItem>) {
        if (items !== this.items) items.forEach { item -> item.selected.observe(lifecycleOwner) { notifyDataSetChanged() } }
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, R.layout.event_list_filter_selectable_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]
        val view = holder.text(R.id.event_list_filter_selectable_item_name, item.label(context))
        showSelected(view, item.selected.value == true)
        view.setOnClickListener {
            when {
                item.selected.value == true -> item.clear()
                item.type == EventFilterType.DATE -> pickDay(item)
                else -> choose(item)
            }
        }
    }

    private fun pickDay(item: FilterItem) {
        val today = LocalDate.now()
        DatePickerDialog(context, { _, year, month, day ->
            item.setName(LocalDate.of(year, month + 1, day).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
            choose(item)
        }, today.year, today.monthValue - 1, today.dayOfMonth).show()
    }

    private fun choose(item: FilterItem) {
        items.filter { it !== item }.forEach { it.clear() }
        item.select()
    }
}

/** A filter's text: its name once given (the day of a date filter), else its type's. */
internal fun FilterItem.label(context: Context) = name ?: type.nameResourceId?.let { context.getString(it) }.orEmpty()

/** A filter shows in the app's colour while chosen. */
internal fun showSelected(view: TextView, selected: Boolean) {
    view.setBackgroundColor(ContextCompat.getColor(view.context, if (selected) R.color.event_chip_selected else R.color.event_chip_unselected))
    view.setTextColor(ContextCompat.getColor(view.context, if (selected) R.color.white else R.color.on_background))
}
