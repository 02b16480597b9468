/*
 * Parcelable, so a feeling can travel in a Bundle. Each constant holds the string resource id of
 * its label.
 */
package br.com.velrerix.presentation.feeling.entities

import android.os.Parcelable
import br.com.velrerix.lagoinha.R
import kotlinx.parcelize.Parcelize

/**
 * The feelings the user picks from, each with its label.
 */
@Parcelize
enum class FeelingTypePresentation(val textResourceId: Int) : Parcelable {
    HAPPY(R.string.feeling_type_happy),
    GRATEFUL(R.string.feeling_type_grateful),
    PEACEFUL(R.string.feeling_type_peaceful),
    SAD(R.string.feeling_type_sad),
    ANXIOUS(R.string.feeling_type_anxious),
    LONELY(R.string.feeling_type_lonely)
}
