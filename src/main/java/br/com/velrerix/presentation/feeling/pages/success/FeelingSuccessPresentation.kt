/*
 * Lists the two success messages as pairs of string resource ids, one for a title and one for a
 * description. The messages are Parcelable so one can be stored in a fragment's argument bundle.
 * Writing stores only the constant's name, and reading turns that name back into the constant.
 */
package br.com.velrerix.presentation.feeling.pages.success

import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.lagoinha.R

enum class FeelingSuccessPresentation(val titleResourceId: Int, val descriptionResourceId: Int) : Parcelable {
    PRAYER_REQUEST(R.string.feeling_dialog_success_pray_title, R.string.feeling_dialog_success_pray_description),

    TESTIMONY(R.string.feeling_dialog_success_testimony_title, R.string.feeling_dialog_success_testimony_description);

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeelingSuccessPresentation> =
            object : Parcelable.Creator<FeelingSuccessPresentation> {
                override fun createFromParcel(parcel: Parcel): FeelingSuccessPresentation {
                    // Throws if the parcel holds a null string or a name that matches no constant.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<FeelingSuccessPresentation?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }
}
