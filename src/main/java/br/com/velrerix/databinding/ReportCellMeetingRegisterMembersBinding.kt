/*
 * A shared base drives the participants and visitors steps, which differ only in the status passed
 * to the constructor. bind points the add and search buttons at the participant or visitor
 * navigation option and watches the cell-detail state. Loading and error states go straight to the
 * list view, while success subscribes to the detail's participant or visitor list and feeds its
 * items to the adapter. The participants step hides its back button at inflation, and the visitors
 * step has a shorter inflate with no parent.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import adapter.ReportCellMeetingRegisterMembersAdapter
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.model.Status
import celldetail.CellDetailUI

/**
 * The participants' and the visitors' step of the report form (their layouts hold the same views):
 * the list shows the cell's members of [status], the buttons add a new person or search the church.
 */
abstract class ReportCellMeetingRegisterMembersBinding(
    component: DataBindingComponent?,
    root: View,
    private val status: ReportCellMeetingRegisterMemberStatus,
) : CellModelBinding<ReportCellMeetingRegisterViewModel>(component, root) {
    @JvmField val list: ListStateView = root.findViewById(R.id.list)
    @JvmField val next: Button = root.findViewById(R.id.next)
    @JvmField val back: Button = root.findViewById(R.id.back)
    private val addMember: Button = root.findViewById(R.id.add_member)
    private val searchMember: Button = root.findViewById(R.id.search_member)

    var viewModel: ReportCellMeetingRegisterViewModel?
        get() = model
        set(value) { model = value }

    override fun bind(viewModel: ReportCellMeetingRegisterViewModel, owner: LifecycleOwner) {
        // Any status other than PARTICIPANT is treated as a visitor throughout bind.
        val participant = status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT
        addMember.setOnClickListener {
            viewModel.setNavigationOption(
                if (participant) ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_PARTICIPANT
                else ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_VISITOR
            )
        }
        searchMember.setOnClickListener {
            viewModel.setNavigationOption(
                if (participant) ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_PARTICIPANT
                else ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_VISITOR
            )
        }
        // States other than loading, error and success are ignored, leaving the list as it was.
        viewModel.getCellDetailState().observe(owner) { state ->
            when (state.status) {
                Status.LOADING -> list.showLoading()
                Status.ERROR -> list.showError()
                Status.SUCCESS -> {
                    // The cast expects success data to be a CellDetailUI; anything else throws
                    // ClassCastException.
                    val detail = state.data as CellDetailUI
                    val members = if (participant) detail.participants else detail.visitors
                    // Each success emission subscribes again. Removing this owner's observers
                    // first stops repeated successes from stacking observers on the same list;
                    // without it, two successes would fill the adapter twice on every change.
                    members.removeObservers(owner)
                    members.observe(owner) { members ->
                        (list.recyclerView.adapter as? ReportCellMeetingRegisterMembersAdapter)?.setItems(members)
                        // Loading is hidden once items arrive, whether or not the list is empty.
                        list.hideLoading()
                        // An empty list reuses the error state; for example, a cell with no
                        // visitors shows the error view on the visitors step.
                        if (members.isEmpty()) list.showError() else list.hideError()
                    }
                }
                else -> Unit
            }
        }
    }
}

/** Binding of layout/report_cell_meeting_register_participants_fragment.xml. */
class ReportCellMeetingRegisterParticipantsBinding(component: DataBindingComponent?, root: View) :
    ReportCellMeetingRegisterMembersBinding(component, root, ReportCellMeetingRegisterMemberStatus.PARTICIPANT) {
    /**
     * The same button as next, exposed under the name the participants screen uses.
     */
    @JvmField val nextButton: Button = next

    companion object {
        /**
         * Back is hidden right after inflating and before the binding is returned, so this step
         * never shows it.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater) = inflateInternal<ReportCellMeetingRegisterParticipantsBinding>(inflater, R.layout.report_cell_meeting_register_participants_fragment, null, false, DataBindingUtil.getDefaultComponent()).also { it.back.visibility = View.GONE }
    }
}

/** Binding of layout/report_cell_meeting_register_visitors_fragment.xml. */
class ReportCellMeetingRegisterVisitorsBinding(component: DataBindingComponent?, root: View) :
    ReportCellMeetingRegisterMembersBinding(component, root, ReportCellMeetingRegisterMemberStatus.VISITOR) {

    companion object {
        /**
         * attach says whether the root is added to parent right away.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflateInternal<ReportCellMeetingRegisterVisitorsBinding>(inflater, R.layout.report_cell_meeting_register_visitors_fragment, parent, attach, DataBindingUtil.getDefaultComponent())

        /**
         * Shorthand for inflating with no parent and without attaching.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)
    }
}
