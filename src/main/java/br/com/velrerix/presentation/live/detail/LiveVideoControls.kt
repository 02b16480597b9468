/*
 * Lays its own control layer over the live player. ExoMedia adds and removes it through the
 * VideoControls callbacks. Its actions panel is bound once to the live detail view model, so the
 * reactions and the screen buttons follow that model's state for as long as the given lifecycle
 * owner lives.
 */
package br.com.velrerix.presentation.live.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.databinding.LiveDetailActionsBinding
import br.com.velrerix.lagoinha.R
import com.devbrackets.android.exomedia.core.state.PlaybackState
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.devbrackets.android.exomedia.ui.widget.controls.VideoControls

/**
 * The controls over a streamed live: its title, the fullscreen toggle, the reactions and the
 * buttons to the live's screens ([goToFragment]).
 */
class LiveVideoControls(
    context: Context,
    attrs: AttributeSet?,
    private val goFullScreen: () -> Unit,
    private val goToFragment: (LiveDetailViewModel.LiveScreen) -> Unit,
    viewModel: LiveDetailViewModel,
    lifecycleOwner: LifecycleOwner,
) : FrameLayout(context, attrs), VideoControls {

    private val title: TextView

    init {
        // Inflated with attachToRoot set to true, so the views below become children of this
        // layout and findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.live_detail_video_controls, this, true)
        title = findViewById(R.id.live_detail_video_title)
        findViewById<View>(R.id.live_detail_video_fullscreen).setOnClickListener { goFullScreen() }
        // Bound once, at construction, so the view model and the lifecycle owner must already
        // exist when the controls are built.
        LiveDetailActionsBinding.bind(findViewById(R.id.live_detail_video_actions))
            .bind(viewModel, lifecycleOwner, goToFragment)
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    /** In landscape (reversed) the controls give the whole screen to the video but its title and buttons. */
    fun onOrientationChanged(reverseOrientation: Boolean) {
        findViewById<View>(R.id.live_detail_video_actions).visibility = if (reverseOrientation) View.GONE else View.VISIBLE
    }

    override fun onAttachedToView(videoView: VideoView) {
        // Matches the parent in both directions, so the controls cover the whole video.
        videoView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onDetachedFromView(videoView: VideoView) {
        // Removing the view is the whole of detaching; nothing else is released here.
        videoView.removeView(this)
    }

    /**
     * Playback state is ignored, so the controls do not change on buffering, pause or end.
     */
    override fun onPlaybackStateChange(state: PlaybackState) = Unit
}
