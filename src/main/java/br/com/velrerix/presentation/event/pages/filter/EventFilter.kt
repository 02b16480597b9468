/*
 * Holds one chosen event filter: an optional id, an optional display name and its kind. It can be
 * written to and read from a Parcel, so that lists of filters can travel in Intent extras.
 */
package br.com.velrerix.presentation.event.pages.filter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class EventFilter(
    val id: Int?,
    val name: String?,
    val type: EventFilterType
) : Parcelable {
    fun resolveName(context: Context): String {
        // An explicit name wins. Otherwise the type's string resource is looked up, and an empty
        // string is returned when neither is present.
        return name ?: type.nameResourceId?.let { context.getString(it) } ?: ""
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. The type comes back through
     * its enum constant name, so a null or unknown name throws here.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        EventFilterType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A leading 0 marks a missing id, 1 is followed by the id itself
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(name)
            writeString(type.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventFilter> {
            override fun createFromParcel(parcel: Parcel): EventFilter {
                return EventFilter(parcel)
            }

            override fun newArray(size: Int): Array<EventFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
