package br.com.velrerix.presentation.cell.management.report.register.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.MenuRes
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.lagoinha.R

/**
 * Represents a cell member that participated in a cell meeting or that was a visitor.
 */
class ReportCellMeetingRegisterCellMemberUI(
    val entity: CellMember,
    var selected: Boolean = false,
    val status: ReportCellMeetingRegisterMemberStatus,
    var acceptedJesus: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (entity, selected, status, acceptedJesus) must match the read order in
     * CREATOR. Changing one without the other misreads the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        entity.writeToParcel(parcel, flags)
        parcel.writeInt(if (selected) 1 else 0)
        status.writeToParcel(parcel, flags)
        parcel.writeInt(if (acceptedJesus) 1 else 0)
    }

    /**
     * Check if the member is already a cell member or accepted Jesus.
     */
    fun isAccepted(): Boolean = acceptedJesus || entity.isMember()

    /**
     * Get the color for the text based on whether or not he is considered a cell member.
     */
    @ColorRes
    fun getTextColor(): Int = if (entity.isMember()) R.color.on_background else R.color.secondary

    /**
     * Get the menu res based on the status of the member.
     */
    @MenuRes
    fun getMenuRes(): Int {
        // Anyone counted as accepted (already a member, or marked as having accepted Jesus) gets
        // the "remove" menu variant. Status then chooses between the participant and visitor
        // menus.
        return if (isAccepted()) {
            if (status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT) R.menu.menu_report_cell_meeting_register_cellmembership_participant_remove else R.menu.menu_report_cell_meeting_register_cellmembership_visitor_remove
        } else {
            if (status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT) R.menu.menu_report_cell_meeting_register_cellmembership_participant else R.menu.menu_report_cell_meeting_register_cellmembership_visitor
        }
    }

    /**
     * Clear the accepted Jesus flag of the member.
     */
    fun clearAcceptedJesus() {
        // A member whose entity is already a member still counts as accepted after this, because
        // isAccepted also checks entity.isMember().
        acceptedJesus = false
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportCellMeetingRegisterCellMemberUI> {
            // Fields are read in the order writeToParcel wrote them. Any nonzero int reads as
            // true.
            override fun createFromParcel(parcel: Parcel) = ReportCellMeetingRegisterCellMemberUI(
                CellMember.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                ReportCellMeetingRegisterMemberStatus.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ReportCellMeetingRegisterCellMemberUI?>(size)
        }
    }
}
