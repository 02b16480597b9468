/*
 * Carries a live channel's display data between screens through Android's Parcel, writing and
 * reading each field by hand. A field added to the class must be added to writeToParcel and
 * createFromParcel at the same position, or every later field reads the wrong data.
 */
package br.com.velrerix.presentation.live

import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.live.home.LiveTransmissionUI

/**
 * A live channel as the screens show it; [description] is the cover image URL. Hand-written Parcelable, like
 * LiveTransmissionUI: createFromParcel reads the fields in the order writeToParcel writes them.
 */
data class LiveChannelUI(
    val id: Long?,
    val title: String?,
    val description: String?,
    val url: String?,
    val type: ChannelType?,
    val isLive: Boolean,
    val transmission: LiveTransmissionUI?,
    val shareText: String?,
    val link: String?,
    val smallGroups: List<SmallGroup>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue keeps a null id apart from zero; createFromParcel casts the value it reads
        // back to Long?.
        out.writeValue(id)
        out.writeString(title)
        out.writeString(description)
        out.writeString(url)
        // The type travels as its constant's name or null, and is read back through
        // ChannelType.valueOf, so a name that matches no constant throws there.
        out.writeString(type?.name)
        // Written as an int: 1 is true, and any other value reads back as false.
        out.writeInt(if (isLive) 1 else 0)
        out.writeParcelable(transmission, flags)
        out.writeString(shareText)
        out.writeString(link)
        // Copied into an ArrayList so writeValue writes it as a list; null stays null.
        out.writeValue(smallGroups?.let { ArrayList(it) })
    }

    companion object CREATOR : Parcelable.Creator<LiveChannelUI> {

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): LiveChannelUI {
            // This one loader resolves the boxed id, the transmission and the small groups when
            // reading.
            val loader = LiveChannelUI::class.java.classLoader
            return LiveChannelUI(
                id = parcel.readValue(loader) as Long?,
                title = parcel.readString(),
                description = parcel.readString(),
                url = parcel.readString(),
                type = parcel.readString()?.let { ChannelType.valueOf(it) },
                isLive = parcel.readInt() == 1,
                transmission = parcel.readParcelable(loader),
                shareText = parcel.readString(),
                link = parcel.readString(),
                smallGroups = parcel.readValue(loader) as List<SmallGroup>?,
            )
        }

        override fun newArray(size: Int): Array<LiveChannelUI?> = arrayOfNulls(size)
    }
}
