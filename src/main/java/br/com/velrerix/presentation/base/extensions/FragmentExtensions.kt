package br.com.velrerix.presentation.base.extensions

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import br.com.velrerix.lagoinha.R
import utils.KeyboardUtils

fun FragmentActivity.replaceFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
}

fun Fragment.hideKeyboard() {
    activity?.let { KeyboardUtils.hideKeyboard(it, view) }
}

/** Shows the fragment's loading view (the `view_load` layout). */
fun Fragment.showLoading() {
    view?.findViewById<View>(R.id.view_container_load)?.show()
}

/** Before the fragment is removed: closes the keyboard it may hold and drops its focus. */
fun Fragment.prepareForRemoval() {
    hideKeyboard()
    view?.clearFocus()
}
