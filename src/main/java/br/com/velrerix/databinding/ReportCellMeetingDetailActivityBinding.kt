/*
 * Binds the meeting-detail screen. bind wires the view-material and edit buttons to navigation
 * options and observes the view model's meeting. Each meeting fills the texts, toggles both
 * buttons and feeds the two grids. A null meeting is ignored, so the previous content stays. The
 * grids are filled only when their recycler views already hold a ReportCellMeetingDetailAdapter;
 * with no adapter, or one of another type, they are left as they are.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailAdapter
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailNavigationOption
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailViewModel

/**
 * Binding of layout/report_cell_meeting_detail_activity.xml: the meeting's data, its material and
 * the people who came (participants, then visitors) in the two grids.
 */
class ReportCellMeetingDetailActivityBinding(component: DataBindingComponent?, root: View) :
    CellModelBinding<ReportCellMeetingDetailViewModel>(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    @JvmField val materialsRecyclerView: RecyclerView = root.findViewById(R.id.materials_recycler_view)
    @JvmField val meetingsRecyclerView: RecyclerView = root.findViewById(R.id.meetings_recycler_view)
    private val title: TextView = root.findViewById(R.id.detail_title)
    private val dayHour: TextView = root.findViewById(R.id.detail_day_hour)
    private val observation: TextView = root.findViewById(R.id.detail_observation)
    private val viewMaterial: Button = root.findViewById(R.id.detail_view_material)
    private val edit: Button = root.findViewById(R.id.detail_edit)

    var viewModel: ReportCellMeetingDetailViewModel?
        get() = model
        set(value) { model = value }

    override fun bind(viewModel: ReportCellMeetingDetailViewModel, owner: LifecycleOwner) {
        viewMaterial.setOnClickListener { viewModel.navigate(ReportCellMeetingDetailNavigationOption.VIEW_MATERIAL) }
        edit.setOnClickListener { viewModel.navigate(ReportCellMeetingDetailNavigationOption.EDIT_REPORT) }
        // Both grids receive names only. The material grid gets the material's name, or an empty
        // list when the material or its name is null. The people grid gets members followed by
        // visitors in one list; for example, 3 members and 2 visitors give 5 names, with the
        // members first.
        viewModel.meeting.observe(owner) { meeting ->
            meeting ?: return@observe
            title.text = meeting.title
            dayHour.text = meeting.dayHour
            observation.text = meeting.observation
            // The material button shows only when a material exists and has a URL.
            if (meeting.material?.url != null) viewMaterial.show() else viewMaterial.hide()
            // Editing is offered only for meetings that are not canceled.
            if (meeting.isCanceled) edit.hide() else edit.show()
            (materialsRecyclerView.adapter as? ReportCellMeetingDetailAdapter)?.setItems(listOfNotNull(meeting.material?.name))
            (meetingsRecyclerView.adapter as? ReportCellMeetingDetailAdapter)?.setItems((meeting.members + meeting.visitors).map { it.name })
        }
    }

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.report_cell_meeting_detail_activity) as ReportCellMeetingDetailActivityBinding
    }
}
