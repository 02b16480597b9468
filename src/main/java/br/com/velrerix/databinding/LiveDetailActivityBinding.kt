/*
 * Exposes the live screen's three frame containers, looked up at construction. viewModel and
 * listener are plain properties: setting them requests no rebind, and nothing here reads them.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.live.detail.HomeListener
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel

/** Binding of layout/live_detail_activity.xml: the video's container (the YouTube player's inside it) and the screens'. */
class LiveDetailActivityBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    @JvmField val videoContainer: FrameLayout = root.findViewById(R.id.video_container)
    @JvmField val viewPlayer: FrameLayout = root.findViewById(R.id.viewPlayer)
    @JvmField val viewContainerContent: FrameLayout = root.findViewById(R.id.viewContainerContent)

    var viewModel: LiveDetailViewModel? = null
    var listener: HomeListener? = null

    companion object {
        @JvmStatic
        fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_detail_activity) as LiveDetailActivityBinding
    }
}
