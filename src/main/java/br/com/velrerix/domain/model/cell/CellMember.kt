package br.com.velrerix.domain.model.cell

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A person of a cell, participant or visitor. [id] is the person's place in the cell (meetings list
 * their people by it), [membershipId] the cell membership that removing them ends, and [personId]
 * the church member behind it.
 */
class CellMember(
    @SerializedName("id") val id: Int,
    @SerializedName("person_id") val personId: Int,
    @SerializedName("membership_id") val membershipId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("is_member") private val member: Boolean,
) : Parcelable {

    /** Whether the person is a member of the church, not only someone who visits. */
    fun isMember(): Boolean = member

    override fun describeContents() = 0

    /**
     * The write order must match the read order in CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(personId)
        parcel.writeLong(membershipId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(if (member) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CellMember> {
            override fun createFromParcel(parcel: Parcel) = CellMember(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString().orEmpty(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<CellMember?>(size)
        }
    }
}
