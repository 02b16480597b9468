/*
 * Holds the two views of one participant or visitor row, found once at construction: the check box
 * and the menu button. Checked state, text and clicks are left to the caller.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R

/** Binding of layout/report_cell_meeting_register_participants_visitors_item.xml. */
class ReportCellMeetingRegisterParticipantsVisitorsItemBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val memberCheck: CheckBox = root.findViewById(R.id.member_check)
    @JvmField val memberMenu: Button = root.findViewById(R.id.member_menu)

    companion object {
        // attach says whether the row is added to parent right away; with false, the caller adds
        // it.
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflateInternal<ReportCellMeetingRegisterParticipantsVisitorsItemBinding>(inflater, R.layout.report_cell_meeting_register_participants_visitors_item, parent, attach, DataBindingUtil.getDefaultComponent())
    }
}
