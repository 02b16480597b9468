/*
 * Connects the member search screen to its view model. The add button calls onAddMemberClick. Each
 * search state that arrives updates the adapter already on memberList's recycler view, and the
 * list's empty or error display. The adapter has to be on the recycler view before states arrive,
 * because a state that finds none is dropped.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.model.Status
import memberadapter.SearchMemberAdapter

/**
 * Binding of layout/report_cell_meeting_register_search_member_activity.xml: the members found fill
 * the list (a first page replaces it, later ones are appended); "add new" opens the form.
 */
class ReportCellMeetingRegisterSearchMemberActivityBinding(component: DataBindingComponent?, root: View) :
    CellModelBinding<ReportCellMeetingRegisterSearchMemberViewModel>(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    @JvmField val memberList: ListStateView = root.findViewById(R.id.member_list)
    private val addNewMember: Button = root.findViewById(R.id.add_new_member)

    var viewModel: ReportCellMeetingRegisterSearchMemberViewModel?
        get() = model
        set(value) { model = value }

    override fun bind(viewModel: ReportCellMeetingRegisterSearchMemberViewModel, owner: LifecycleOwner) {
        addNewMember.setOnClickListener { viewModel.onAddMemberClick() }
        viewModel.searchState.observe(owner) { state ->
            val adapter = memberList.recyclerView.adapter as? SearchMemberAdapter ?: return@observe
            val page = state.data
            // Cases are tried in order, so the removeLoader case must stay ahead of the general
            // empty or error case. Any other status, or a success with no data, changes nothing.
            when {
                state.status == Status.SUCCESS && page != null -> {
                    // The reset flag is true only when the page's offset is 0; a page with
                    // meta.offset 20 passes false.
                    adapter.setPage(page.items, page.meta.offset == 0L)
                    memberList.hideError()
                }
                (state.status == Status.EMPTY_RESPONSE || state.status == Status.ERROR)
                    && adapter.itemCount > adapter.getContentItemCount() -> adapter.removeLoader()
                // This case is reached only when the adapter has no rows beyond its content, e.g.
                // 10 items against 10 content items. With 11 against 10, the case above only calls
                // removeLoader and the 10 stay. An error empties the list and shows the empty
                // view, the same as an empty response.
                state.status == Status.EMPTY_RESPONSE || state.status == Status.ERROR -> {
                    adapter.setPage(emptyList(), true)
                    memberList.showEmpty()
                }
                else -> Unit
            }
        }
    }

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.report_cell_meeting_register_search_member_activity) as ReportCellMeetingRegisterSearchMemberActivityBinding
    }
}
