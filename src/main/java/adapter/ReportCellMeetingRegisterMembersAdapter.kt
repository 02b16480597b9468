/*
 * Shows members from a list it owns, which setItems replaces wholesale. Binding writes the check
 * box state straight into each member's selected flag, so the caller's member objects carry
 * attendance. Menu choices go to the listener with the row's current adapter position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ReportCellMeetingRegisterParticipantsVisitorsItemBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import listener.ReportCellMeetingRegisterMemberListener

/**
 * The cell's members of one [status] in the report form: a check box marks who came, the row's
 * menu marks who accepted Jesus or takes the person out of the cell.
 */
class ReportCellMeetingRegisterMembersAdapter(
    private val listener: ReportCellMeetingRegisterMemberListener,
    val status: ReportCellMeetingRegisterMemberStatus,
) : RecyclerView.Adapter<ReportCellMeetingRegisterMembersAdapter.ViewHolder>() {

    private val items = mutableListOf<ReportCellMeetingRegisterCellMemberUI>()

    fun setItems(members: List<ReportCellMeetingRegisterCellMemberUI>) {
        // The members are copied in, so later changes to the caller's list do not show until
        // setItems is called again.
        items.clear()
        items.addAll(members)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ReportCellMeetingRegisterParticipantsVisitorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val member = items[position]
        with(holder.binding) {
            // Cleared before the checked state is set; otherwise a recycled row's old listener
            // would write this member's state into the member it showed before.
            memberCheck.setOnCheckedChangeListener(null)
            memberCheck.text = member.entity.name
            memberCheck.setTextColor(ContextCompat.getColor(root.context, member.getTextColor()))
            memberCheck.isChecked = member.selected
            memberCheck.setOnCheckedChangeListener { _, checked -> member.selected = checked }
            memberMenu.setOnClickListener { view ->
                PopupMenu(view.context, view).apply {
                    // The menu resource comes from the member itself, read when the menu opens.
                    inflate(member.getMenuRes())
                    setOnMenuItemClickListener {
                        // Read at click time, since the row may have moved after binding. It is
                        // RecyclerView.NO_POSITION if the row is no longer in the adapter.
                        val at = holder.bindingAdapterPosition
                        when (it.itemId) {
                            R.id.action_accepted_jesus -> listener.onMemberChanged(member, at)
                            R.id.action_remove_membership -> listener.onRemoveRequested(member, at)
                        }
                        // Returning true marks every item click as handled.
                        true
                    }
                }.show()
            }
        }
    }

    class ViewHolder(val binding: ReportCellMeetingRegisterParticipantsVisitorsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
