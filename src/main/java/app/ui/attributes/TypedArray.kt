/*
 * Helpers that make a styled attribute mandatory, throwing IllegalArgumentException when the
 * TypedArray holds no value for it.
 */
package app.ui.attributes

import android.content.res.TypedArray

fun TypedArray.requireAttribute(attribute: Int) {
    if (!hasValue(attribute)) throw IllegalArgumentException("Attribute not defined in set.")
}

fun TypedArray.getRequiredColor(attribute: Int): Int {
    requireAttribute(attribute)
    // The 0 default is never used, since requireAttribute has already thrown if no value exists.
    return getColor(attribute, 0)
}
