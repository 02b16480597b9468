/*
 * UI model of a live transmission with a hand-written Parcelable. writeToParcel and
 * createFromParcel must handle the same fields in the same order: id, five strings, then the
 * smallGroups block.
 */
package br.com.velrerix.presentation.live.home

import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import java.util.ArrayList

data class LiveTransmissionUI(
    val id: Long,
    val title: String,
    val subtitle: String,
    val description: String,
    val day: String,
    val month: String,
    val smallGroups: List<SmallGroup>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(description)
        out.writeString(day)
        out.writeString(month)

        // Presence flag, then size and items
        if (smallGroups == null) {
            // A flag of 0 stands for null, so null comes back as null rather than as an empty
            // list. Two groups write 1, 2, then two serialized items.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(smallGroups.size)
            // Each SmallGroup is written with writeSerializable, and the read side casts it back
            // to SmallGroup.
            smallGroups.forEach { out.writeSerializable(it) }
        }
    }

    companion object CREATOR : Parcelable.Creator<LiveTransmissionUI> {

        override fun createFromParcel(parcel: Parcel): LiveTransmissionUI {
            val id = parcel.readLong()
            // The !! holds for data written by writeToParcel, since all five string fields are
            // non-null.
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val description = parcel.readString()!!
            val day = parcel.readString()!!
            val month = parcel.readString()!!
            // Mirrors the flag: 0 gives null, and any other value reads a size followed by that
            // many items.
            val smallGroups = if (parcel.readInt() == 0) {
                null
            } else {
                val groups = parcel.readInt()
                // The list is presized to the count read from the parcel.
                ArrayList<SmallGroup>(groups).apply {
                    for (i in 0 until groups) {
                        add(parcel.readSerializable() as SmallGroup)
                    }
                }
            }
            return LiveTransmissionUI(
                id,
                title,
                subtitle,
                description,
                day,
                month,
                smallGroups
            )
        }

        override fun newArray(size: Int): Array<LiveTransmissionUI?> = arrayOfNulls(size)
    }
}
