/*
 * Defines the two roles a person can have in a meeting report. Each role carries a lowercase key,
 * a Portuguese label, and string resources for the add-member toolbar title and confirm button. It
 * is parcelled as its constant name, and the creator turns that name back into the constant.
 */
package br.com.velrerix.presentation.cell.management.report.register.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import br.com.velrerix.lagoinha.R

/**
 * The status of a cell member.
 */
enum class ReportCellMeetingRegisterMemberStatus(
    val realName: String,
    val translatedName: String,
    @StringRes val toolbar_title: Int,
    @StringRes val confirm_button_text: Int
) : Parcelable {
    PARTICIPANT(
        realName = "participant",
        translatedName = "Participante",
        toolbar_title = R.string.report_cell_meeting_register_add_member_toolbar_title_participant,
        confirm_button_text = R.string.report_cell_meeting_register_add_member_add_button_participant
    ),
    VISITOR(
        realName = "visitor",
        translatedName = "Visitante",
        toolbar_title = R.string.report_cell_meeting_register_add_member_toolbar_title_visitor,
        confirm_button_text = R.string.report_cell_meeting_register_add_member_add_button_visitor
    );

    override fun describeContents() = 0

    /**
     * This writes the enum constant name, not realName, because createFromParcel reads it back
     * with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportCellMeetingRegisterMemberStatus> {
            // valueOf throws for a name that matches no constant, and !! throws if the string read
            // is null.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ReportCellMeetingRegisterMemberStatus?>(size)
        }
    }
}
