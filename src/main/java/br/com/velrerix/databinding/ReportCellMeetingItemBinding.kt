/*
 * Holds the views of one meeting row, found once in the constructor: title, day and hour, status,
 * and the register and cancel buttons. Filling and wiring them is left to the caller.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R

/** Binding of layout/report_cell_meeting_item.xml. */
class ReportCellMeetingItemBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val meetingTitle: TextView = root.findViewById(R.id.meeting_title)
    @JvmField val meetingDayHour: TextView = root.findViewById(R.id.meeting_day_hour)
    @JvmField val meetingStatus: TextView = root.findViewById(R.id.meeting_status)
    @JvmField val meetingRegister: Button = root.findViewById(R.id.meeting_register)
    @JvmField val meetingCancel: Button = root.findViewById(R.id.meeting_cancel)

    companion object {
        // attach says whether the new row is added to parent right away; with false, the caller
        // adds the root itself.
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateInternal<ReportCellMeetingItemBinding>(inflater, R.layout.report_cell_meeting_item, parent, attach, DataBindingUtil.getDefaultComponent())
    }
}
