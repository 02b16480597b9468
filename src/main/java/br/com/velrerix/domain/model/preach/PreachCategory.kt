package br.com.velrerix.domain.model.preach

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * A sermon category, as the sermons home and the filter screen list them.
 */
@Parcelize
data class PreachCategory(
    val id: Int?,
    val name: String?,
) : Parcelable, Serializable
