/*
 * Holds meetings in a list that grows by pages, while PagedAdapter handles a loader row after
 * them. The list can be cleared, and an item can be replaced or removed at its position. Each row
 * hides actions according to the meeting's state. Taps pass back the meeting and its adapter
 * position, so the caller can update or remove it at that same position.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ReportCellMeetingItemBinding
import br.com.velrerix.presentation.base.adapters.PagedAdapter
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import paging.CellMaterialsPage

/**
 * The cell's meetings, page after page: a tap opens a meeting's detail; a meeting not canceled can
 * have its report filled, and one not yet reported can be canceled.
 */
class ReportCellMeetingAdapter(
    private val onClickDetailMeeting: (ReportCellMeetingUI, Int) -> Unit,
    private val onClickCancelMeeting: (ReportCellMeetingUI, Int) -> Unit,
    private val onClickRegisterMeeting: (ReportCellMeetingUI, Int) -> Unit,
    onClickTryAgain: () -> Unit,
) : PagedAdapter<ReportCellMeetingAdapter.ViewHolder>(onClickTryAgain) {

    private val items = mutableListOf<ReportCellMeetingUI>()

    fun addPage(page: CellMaterialsPage<ReportCellMeetingUI>) {
        // The loader row goes first, then the new rows are announced from the old item count; with
        // 20 meetings, a page of 10 fills positions 20 to 29.
        removeLoader()
        val start = items.size
        items.addAll(page.items)
        notifyItemRangeInserted(start, page.items.size)
    }

    fun clear() {
        removeLoader()
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The position must lie within the meetings, as the click callbacks supply it; an out-of-range
     * index throws IndexOutOfBoundsException.
     */
    fun updateItem(ui: ReportCellMeetingUI, position: Int) {
        items[position] = ui
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Shows the loader row through PagedAdapter.
     */
    fun addLoadingItem() = showLoading()

    override fun getContentItemCount() = items.size

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ReportCellMeetingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) {
        val meeting = items[position]
        with(holder.binding) {
            meetingTitle.text = meeting.title
            meetingDayHour.text = meeting.dayHour
            meetingStatus.text = meeting.status
            meetingStatus.setTextColor(ContextCompat.getColor(root.context, meeting.statusColor))
            // A canceled meeting cannot be registered. The cancel action shows only when the
            // meeting is neither canceled nor registered. Both branches are set because holders
            // are recycled.
            if (meeting.isCanceled) meetingRegister.hide() else meetingRegister.show()
            if (meeting.isCanceled || meeting.isRegistered) meetingCancel.hide() else meetingCancel.show()
            // The listeners read the holder's position at tap time rather than at bind time, so
            // they still reach the right meeting after rows above are removed.
            root.setOnClickListener { onClickDetailMeeting(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition) }
            meetingRegister.setOnClickListener { onClickRegisterMeeting(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition) }
            meetingCancel.setOnClickListener { onClickCancelMeeting(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition) }
        }
    }

    class ViewHolder(val binding: ReportCellMeetingItemBinding) : RecyclerView.ViewHolder(binding.root)
}
