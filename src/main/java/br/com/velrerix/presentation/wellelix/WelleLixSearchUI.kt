/*
 * Holds one search row as a Parcelable value. equals and hashCode cover all five fields.
 * writeToParcel and the creator must keep the same field order, since the parcel is read back by
 * position.
 */
package br.com.velrerix.presentation.wellelix

import android.os.Parcel
import android.os.Parcelable

class WelleLixSearchUI(
    val id: Long,
    val name: String,
    val address: String,
    val isActive: Boolean,
    val resourceURI: String,
) : Parcelable {

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelleLixSearchUI) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (isActive != other.isActive) return false
        if (resourceURI != other.resourceURI) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        // The boolean enters the hash as 1 or 0.
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + resourceURI.hashCode()
        return result
    }

    override fun toString(): String {
        return "WelleLixSearchUI(id=$id, name=$name, address=$address, isActive=$isActive, resourceURI=$resourceURI)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(address)
        // Written as an int and read back with != 0, so true stays true.
        out.writeInt(if (isActive) 1 else 0)
        out.writeString(resourceURI)
    }

    class WelleLixSearchUICreator : Parcelable.Creator<WelleLixSearchUI> {
        override fun createFromParcel(parcel: Parcel): WelleLixSearchUI =
            WelleLixSearchUI(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<WelleLixSearchUI?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelleLixSearchUI> = WelleLixSearchUICreator()
    }
}
