/*
 * Keeps its own copy of a list of names and shows each one in a single TextView row; setItems
 * replaces the whole list and redraws it.
 */
package br.com.velrerix.presentation.cell.management.report.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R

/** A grid of names on the meeting's detail: its material, or the people who came. */
class ReportCellMeetingDetailAdapter : RecyclerView.Adapter<ReportCellMeetingDetailAdapter.ViewHolder>() {

    private val names = mutableListOf<String>()

    fun setItems(items: List<String>) {
        names.clear()
        names.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = names.size

    /**
     * The item layout's root must be a TextView, since it is cast to one and becomes the holder's
     * view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.report_cell_meeting_detail_participants_visitors_item, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = names[position]
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
