/*
 * Orders selectables by the text each type's textResourceId resolves to in the application
 * resources, compared with String.compareTo and therefore case-sensitively.
 */
package br.com.velrerix.presentation.feeling.pages.main

import android.app.Application

class LocalizedNameComparator(private val application: Application) : Comparator<FeelingTypeSelectable> {
    override fun compare(o1: FeelingTypeSelectable, o2: FeelingTypeSelectable): Int {
        return compareValues(
            application.resources.getString(o1.type.textResourceId),
            application.resources.getString(o2.type.textResourceId)
        )
    }
}
