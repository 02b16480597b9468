package memberadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ReportCellMeetingRegisterSearchMemberItemBinding
import br.com.velrerix.presentation.base.adapters.PagedAdapter
import br.com.velrerix.presentation.cell.management.report.register.models.SearchMemberCellMembershipUI

/** Church members found by the search, page after page; a tap on one adds them to the cell. */
class SearchMemberAdapter : PagedAdapter<SearchMemberAdapter.ViewHolder>({}) {

    private val items = mutableListOf<SearchMemberCellMembershipUI>()

    fun addLoadingItem() = showLoading()

    /** The first page replaces what was shown, the next ones are appended. */
    fun setPage(members: List<SearchMemberCellMembershipUI>, first: Boolean) {
        removeLoader()
        if (first) items.clear()
        items.addAll(members)
        notifyDataSetChanged()
    }

    override fun getContentItemCount() = items.size

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ReportCellMeetingRegisterSearchMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) {
        val member = items[position]
        holder.binding.memberName.text = member.membership.name
        holder.itemView.setOnClickListener { member.onClick(member) }
    }

    class ViewHolder(val binding: ReportCellMeetingRegisterSearchMemberItemBinding) : RecyclerView.ViewHolder(binding.root)
}
