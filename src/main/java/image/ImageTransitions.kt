/*
 * Glide cross-fade transition options for image loads; the default transition is the cross-fade.
 */
package image

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object ImageTransitions {

    @JvmStatic
    fun withCrossFade(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = withCrossFade()
}
