/*
 * Holds the row view of one found member. The layout's root is itself the TextView that shows the
 * name, so no lookup by id is made.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R

/** Binding of layout/report_cell_meeting_register_search_member_item.xml. */
class ReportCellMeetingRegisterSearchMemberItemBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    /**
     * The cast throws ClassCastException if the layout's root is not a TextView.
     */
    @JvmField val memberName: TextView = root as TextView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflateInternal<ReportCellMeetingRegisterSearchMemberItemBinding>(inflater, R.layout.report_cell_meeting_register_search_member_item, parent, attach, DataBindingUtil.getDefaultComponent())
    }
}
