/*
 * Small view helpers: visibility and enabled toggles, Glide image loading into an ImageView, and a
 * Flow of an EditText's text.
 */
package br.com.velrerix.presentation.base.extensions

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.widget.doAfterTextChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Same as hide: the view becomes GONE and takes no layout space, rather than just turning
 * invisible.
 */
fun View.gone() = hide()

/**
 * The JvmName keeps this top-level function apart from the extension of the same name, which
 * compiles to the same JVM signature in this file.
 */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeHolder: Int = 0,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
) {
    Glide.with(this).load(url).placeholder(placeHolder).diskCacheStrategy(diskCacheStrategy).into(this)
}

/** Loads the image keeping both the original and the resized copy in the disk cache. */
fun ImageView.loadImageCached(url: String?) = loadImage(url, diskCacheStrategy = DiskCacheStrategy.ALL)

/** The text of the field after each change. */
fun EditText.onTextChanged(): Flow<String> = callbackFlow {
    // Each change sends the new text, with a null Editable sent as an empty string; trySend drops
    // a value instead of suspending when the flow's buffer is full.
    val watcher = doAfterTextChanged { trySend(it?.toString().orEmpty()) }
    // The flow stays open until its collector cancels, and then the watcher is taken off the
    // field.
    awaitClose { removeTextChangedListener(watcher) }
}
