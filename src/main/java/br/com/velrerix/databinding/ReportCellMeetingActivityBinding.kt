/*
 * Holds the views of the cell meeting report screen, looked up once at construction: the toolbar,
 * filter chips, empty text and meeting list. There is no view model and no binding logic, so the
 * screen fills these views itself.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryChipsView
import br.com.velrerix.presentation.base.components.ListStateView

/** Binding of layout/report_cell_meeting_activity.xml. */
class ReportCellMeetingActivityBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    /**
     * The same view as root, exposed under a screen-specific name.
     */
    @JvmField val reportCellMeetingRoot: View = root
    @JvmField val filter: CategoryChipsView = root.findViewById(R.id.filter)
    @JvmField val emptyTextView: TextView = root.findViewById(R.id.empty_text_view)
    @JvmField val rcvMeetings: ListStateView = root.findViewById(R.id.rcv_meetings)

    companion object {
        // Binds to an already inflated view; the cast throws if the base returns another binding
        // type for this layout.
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.report_cell_meeting_activity) as ReportCellMeetingActivityBinding
    }
}
