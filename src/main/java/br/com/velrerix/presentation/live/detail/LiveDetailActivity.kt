/*
 * Plays the live channel passed in the intent, either as a stream in an ExoMedia VideoView or as a
 * YouTube video in a player fragment, and swaps the content screens shown below the player. The
 * view model drives it: its channel LiveData picks the player, its screen events pick which
 * fragment showFragment adds or re-shows, and its work-request LiveData is followed through
 * WorkManager to restore reactions or unlock the mutex. Orientation is shared state: while
 * streaming, each configuration change resizes the video container, flips reverseOrientation and
 * unlocks rotation after a delay, and goFullScreen reads that flag to pick the next forced
 * orientation. Lifecycle callbacks pause, resume and release whichever player exists.
 */
package br.com.velrerix.presentation.live.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import analytics.AnalyticsEventBuilder
import br.com.velrerix.databinding.LiveDetailActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.prepareForRemoval
import br.com.velrerix.presentation.live.ChannelType
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import viewbinding.ViewBindingDelegates.contentView
import donation.DonationTypes
import event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.KeyboardUtils
import utils.VideoUtils as YoutubeUtils
import utils.ToastUtils

class LiveDetailActivity : BaseActivity(), HomeListener, LiveDetailHost {
    private val binding: LiveDetailActivityBinding by contentView(R.layout.live_detail_activity)

    /**
     * The channel is read from the "PARAM_CHANNEL" extra that start writes; a missing extra or one
     * of another type reaches the view model as null.
     */
    private val viewModel: LiveDetailViewModel by viewModel {
        parametersOf(
            intent.getParcelableExtra<Parcelable>("PARAM_CHANNEL") as? LiveChannelUI
        )
    }

    private val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(
            null,
            PaymentFragmentParams(DonationTypes())
        )
    }

    /**
     * Lazy, so it is built only on first use, in playStreaming or in onConfigurationChanged while
     * streaming; it gets goFullScreen and goToFragment as callbacks into this activity.
     */
    private val customVideoControls: LiveVideoControls by lazy {
        LiveVideoControls(
            this,
            null,
            ::goFullScreen,
            ::goToFragment,
            viewModel,
            this,
        )
    }

    /**
     * Stays null until playYouTube runs; youTubePlayer stays null until initialization succeeds,
     * and videoView until playStreaming runs.
     */
    private var youTubeFragment: YouTubePlayerSupportFragmentX? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var videoView: VideoView? = null
    /**
     * Set true only for streaming channels; it gates all the layout and orientation handling in
     * onConfigurationChanged.
     */
    private var isStreaming = false
    /**
     * Starts false and flips on every configuration change while streaming.
     */
    private var reverseOrientation = false

    /**
     * Runs only the delayed unlockOrientation; its queue is cleared before each new post and on
     * destroy.
     */
    private val handler = Handler()
    private val delayMillis: Long = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading the property triggers the lazy Koin delegate, so the payment view model is
        // created now rather than at its first use.
        paymentViewModel

        hideSystemUi()

        binding.viewModel = viewModel
        binding.listener = this
        // Applies the bound values at once instead of on the next frame.
        binding.executePendingBindings()

        observeViewModel()
        bindEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue keeps a pending unlockOrientation from running after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        releasePlayers()
    }

    override fun onResume() {
        super.onResume()
        resumePlayers()
        hideSystemUi()
        trackScreenView()
    }

    override fun onStop() {
        // Pending reactions are sent before the activity stops; the players are paused after
        // super.onStop.
        viewModel.sendReactionsInstantly()
        super.onStop()
        pausePlayers()
    }

    override fun onBackPressed() {
        // Forced landscape is dropped first, so backing out always leaves the screen in portrait.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        when {
            // On the home screen back finishes the activity; otherwise a registered back callback
            // handles it, and if there is none the home screen is shown, so a second back then
            // finishes.
            viewModel.isHome() -> super.finish()
            onBackPressedDispatcher.hasEnabledCallbacks() -> onBackPressedDispatcher.onBackPressed()
            else -> viewModel.goHome()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            // An undefined orientation is treated like landscape.
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED -> {
                KeyboardUtils.hideKeyboard(this)
                enterImmersiveMode()
            }

            else -> {
                exitImmersiveMode()
            }
        }

        // Example: streaming in portrait and rotating to landscape fills the container, turns
        // reverseOrientation from false to true, tells the controls, and after 2000 ms sets SENSOR
        // so the device may rotate freely again.
        if (isStreaming) {
            adjustVideoLayout(newConfig)
            reverseOrientation = !reverseOrientation
            // Only the latest change's timer survives, so quick rotations restart the 2-second
            // wait.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ unlockOrientation() }, delayMillis)
            customVideoControls.onOrientationChanged(reverseOrientation)
        }
    }

    /**
     * Every host callback below ends here, showing the HOME screen.
     */
    override fun goHome() = viewModel.showScreen(LiveDetailViewModel.LiveScreen.HOME)

    override fun onPrayerRequestSent() {
        ToastUtils.show(this, R.string.live_detail_ask_for_prayer_msg_sent)
        goHome()
    }

    override fun navigateToRegisteredEvents() = goHome()

    override fun backToHome() = goHome()

    private fun observeViewModel() = with(viewModel) {
        channelLiveData.observe(this@LiveDetailActivity, ::onLiveChannelChanged)

        workInfoLiveData.observe(this@LiveDetailActivity, ::observeWork)
    }

    private fun bindEvent() = with(viewModel) {
        // The URL uses the current channel's transmission id; if the channel or transmission is
        // null the path contains "null". The screen name doubles as the fragment tag, so each
        // screen maps to one fragment that showFragment reuses.
        screenLiveData.observe(this@LiveDetailActivity, EventObserver { screen ->
            val url =
                "/api/v1/transmission/${channelLiveData.value?.transmission?.id}/"
            showFragment(LiveDetailScreenFactory.createScreen(screen, url), screen.name)
        })
    }

    private fun onLiveChannelChanged(liveChannelUI: LiveChannelUI?) {
        // A null channel or any other type starts no player.
        when (liveChannelUI?.type) {
            ChannelType.STEAMING -> {
                isStreaming = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                playStreaming(liveChannelUI)
            }

            ChannelType.YOUTUBE -> playYouTube(liveChannelUI)
            else -> Unit
        }
    }

    /**
     * Each emitted request adds a new observer on that request's WorkInfo, tied to this activity's
     * lifecycle.
     */
    private fun observeWork(request: WorkRequest) = with(request) {
        WorkManager.getInstance(application)
            .getWorkInfoByIdLiveData(id)
            .observe(this@LiveDetailActivity) { onWorkInfoChanged(it) }
    }

    private fun onWorkInfoChanged(workInfo: WorkInfo) = with(workInfo) {
        // Only SUCCEEDED and FAILED act; enqueued, running, blocked and cancelled states are
        // ignored.
        when (state) {
            WorkInfo.State.SUCCEEDED -> viewModel.restoreReactions(outputData)

            WorkInfo.State.FAILED -> viewModel.unlockMutex()

            else -> Unit
        }
    }

    private fun setupYouTubePlayer(
        player: YouTubePlayer?,
        liveChannelUI: LiveChannelUI,
        wasRestored: Boolean,
    ) = with(player) {
        // Stored even when null, so pause, resume and release see the latest player.
        youTubePlayer = this
        // The player shows minimal controls while paused and the default controls while playing.
        this?.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
            override fun onPaused() {
                youTubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            }

            override fun onPlaying() {
                youTubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
            }

            override fun onBuffering(p0: Boolean) = Unit
            override fun onSeekTo(p0: Int) = Unit
            override fun onStopped() = Unit
        })
        this?.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
            // Cueing a video does not start it; playback begins once it has loaded.
            override fun onLoaded(p0: String?) {
                youTubePlayer?.play()
            }

            // At the end the video rewinds to 0, pauses and leaves fullscreen, ready to replay.
            override fun onVideoEnded() {
                youTubePlayer?.seekToMillis(0)
                youTubePlayer?.pause()
                youTubePlayer?.setFullscreen(false)
            }

            override fun onAdStarted() = Unit
            override fun onError(p0: YouTubePlayer.ErrorReason?) = Unit
            override fun onLoading() = Unit
            override fun onVideoStarted() = Unit
        })

        // A restored player keeps its own video and state, so styling and cueing happen only on a
        // fresh start.
        if (!wasRestored) {
            this@with?.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            this@with?.cueVideo(YoutubeUtils.videoIdOf(liveChannelUI.url))
        }

        // Let the player control the screen orientation when toggling fullscreen
        this?.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun goFullScreen() {
        // false requests landscape and true portrait; since the flag flips on each streaming
        // configuration change, the requested orientation alternates.
        if (reverseOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun goToFragment(screen: LiveDetailViewModel.LiveScreen) {
        // Forces the orientation before switching screens.
        goFullScreen()
        viewModel.showScreen(screen)
    }

    /**
     * FLAG_FULLSCREEN hides the status bar; exitImmersiveMode clears it.
     */
    private fun enterImmersiveMode() =
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

    private fun exitImmersiveMode() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        hideSystemUi()
    }

    private fun hideSystemUi() {
        // Assigning replaces every system UI visibility flag with only SYSTEM_UI_FLAG_FULLSCREEN.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()
    }

    /**
     * The layout params are changed in place; orientations other than landscape, undefined and
     * portrait leave the container untouched.
     */
    private fun adjustVideoLayout(newConfig: Configuration) {
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED -> {
                binding.videoContainer.layoutParams.height =
                    ViewGroup.LayoutParams.MATCH_PARENT
                binding.videoContainer.layoutParams.width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                binding.videoContainer.invalidate()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                // In portrait the height is set to 0 while the width stays MATCH_PARENT.
                binding.videoContainer.layoutParams.height = 0
                binding.videoContainer.layoutParams.width =
                    ViewGroup.LayoutParams.MATCH_PARENT

                binding.videoContainer.invalidate()
            }
        }
    }

    private fun unlockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    private fun pausePlayers() {
        videoView?.pause()
        youTubePlayer?.pause()
    }

    private fun releasePlayers() {
        videoView?.release()
        youTubePlayer?.release()
    }

    /**
     * A player is started only if it is not already playing, so resuming never restarts playback.
     */
    private fun resumePlayers() {
        videoView?.let {
            if (!it.isPlaying) {
                it.start()
            }
        }
        youTubePlayer?.let {
            if (!it.isPlaying) {
                it.play()
            }
        }
    }

    private fun trackScreenView() = AnalyticsEventBuilder().run {
        put("screen_name", "live_detail")

        // content_id is sent only once a transmission has loaded; the id is converted with toInt.
        val transmissionUI = viewModel.transmissionLiveData.value
        if (transmissionUI != null) {
            putInt("content_id", transmissionUI.id.toInt())
        }

        send(this@LiveDetailActivity, "screen_view")
    }

    private fun playStreaming(liveChannelUI: LiveChannelUI) {
        // A new VideoView is made on each call; it starts itself once prepared and is added to the
        // video container.
        videoView = VideoView(this)

        videoView?.let { videoView ->
            videoView.setOnPreparedListener {
                videoView.start()
            }
            customVideoControls.setTitle(liveChannelUI.title)
            videoView.videoControls = customVideoControls
            videoView.setMedia(Uri.parse(liveChannelUI.url))
            binding.videoContainer.addView(videoView)
        }
    }

    private fun playYouTube(liveChannelUI: LiveChannelUI) {
        // initialize reports back asynchronously, so the fragment is added right away and the
        // player is set up in the success callback.
        youTubeFragment = YouTubePlayerSupportFragmentX.newInstance()

        youTubeFragment?.initialize(
            "YOUR_YOUTUBE_API_KEY",
            object : YouTubePlayer.OnInitializedListener {
                override fun onInitializationFailure(
                    p0: YouTubePlayer.Provider?,
                    p1: YouTubeInitializationResult?,
                ) = onInitFailure()

                override fun onInitializationSuccess(
                    p0: YouTubePlayer.Provider?,
                    player: YouTubePlayer?,
                    wasRestored: Boolean,
                ) {
                    setupYouTubePlayer(player, liveChannelUI, wasRestored)
                }
            })

        addYouTubeFragment()
    }

    private fun addYouTubeFragment() {
        // The non-null assertion relies on playYouTube assigning youTubeFragment just before this
        // call.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.viewPlayer,
                youTubeFragment!!,
                "YoutubeFragment"
            )
            .commit()
    }

    private fun showFragment(
        fragment: Fragment,
        tag: String,
    ) {
        // Removals and the add or show share one transaction, committed together with a fade.
        val transaction = supportFragmentManager.beginTransaction()

        // The YouTube player fragment and the requested screen's fragment survive screen
        // switches. Every other fragment is prepared and then removed.
        for (fragmentOld in supportFragmentManager.fragments) {
            // prepareForRemoval runs on each fragment before it is removed.
            if (fragmentOld !is YouTubePlayerSupportFragmentX && fragmentOld.tag != tag) {
                fragmentOld.prepareForRemoval()
                transaction.remove(fragmentOld)
            }
        }

        // If a fragment with this tag exists it is shown and the passed-in fragment is dropped.
        // Example: showing HOME twice adds it the first time and only re-shows it the second.
        val fragmentTransaction = supportFragmentManager.findFragmentByTag(tag)

        if (fragmentTransaction == null) {
            transaction.add(R.id.viewContainerContent, fragment, tag)
        } else {
            transaction.show(fragmentTransaction)
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
    }

    private fun onInitFailure() {
        // no-op
    }

    companion object {
        /**
         * Passes the channel as the "PARAM_CHANNEL" extra that the view model delegate reads back.
         */
        fun start(activity: Activity, channel: LiveChannelUI) {
            Intent(activity, LiveDetailActivity::class.java).apply {
                putExtra("PARAM_CHANNEL", channel)
            }.let {
                activity.startActivity(it)
            }
        }
    }
}
