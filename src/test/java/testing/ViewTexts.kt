package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts [view] shows, its shown descendants' in layout order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
