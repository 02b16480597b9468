/*
 * Holds the views of the meeting-report wizard: the toolbar, a stepper and the pager that carries
 * the steps. It also keeps a view model field that is only stored. Nothing here links the stepper
 * to the pager's current page.
 */
package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.PagingViewPager
import br.com.velrerix.presentation.base.components.StepperView
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel

/** Binding of layout/report_cell_meeting_register_activity.xml. */
class ReportCellMeetingRegisterActivityBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    /**
     * The same view as root, exposed under the name the screen uses.
     */
    @JvmField val reportCellMeetingRegisterCoordinatorLayout: View = root
    @JvmField val steps: StepperView = root.findViewById(R.id.steps)
    @JvmField val viewPager: PagingViewPager = root.findViewById(R.id.view_pager)

    /**
     * A plain stored property; setting it starts no binding.
     */
    var viewModel: ReportCellMeetingRegisterViewModel? = null

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.report_cell_meeting_register_activity) as ReportCellMeetingRegisterActivityBinding
    }
}
