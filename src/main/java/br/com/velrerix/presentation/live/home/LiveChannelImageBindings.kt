/*
 * Data binding adapters for a channel's image: one loads the cover or falls back to a tinted
 * default icon, the other starts a live channel's thumbnail animation.
 */
package br.com.velrerix.presentation.live.home

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.loadImageCached
import br.com.velrerix.presentation.live.LiveChannelUI
import utils.TintedDrawables

@BindingAdapter("channelImage")
fun loadChannelImage(image: ImageView, model: LiveChannelUI?) {
    // The cover URL is taken from description; a null model or a null or empty description gives
    // the default icon.
    val coverUrl = model?.description
    if (!coverUrl.isNullOrEmpty()) {
        image.loadImageCached(coverUrl)
    } else {
        image.setImageDrawable(TintedDrawables.getDrawable(image.context, R.drawable.ic_live_channel_default_24dp))
    }
}

@BindingAdapter("isLive")
fun startThumbLiveAnimation(image: ImageView, model: LiveChannelUI?) {
    // The cast assumes the ImageView's background is an AnimationDrawable.
    if (model != null && model.isLive) {
        (image.background as AnimationDrawable).start()
    }
}
