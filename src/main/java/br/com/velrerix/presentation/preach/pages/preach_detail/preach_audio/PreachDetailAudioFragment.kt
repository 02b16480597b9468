/*
 * Plays a preach's audio through a bound media player service and keeps a seek bar and two time
 * labels in step with it. Loading the access token comes first: on success the audio source gets
 * the token, then the fragment either binds to an already running service or just listens for user
 * actions, and the first PLAY starts and binds the service. Player status reaches
 * viewModel.playerStatus through onStatusChange, and handlePlayerStatus reacts to each status. The
 * flags isBound, pendingPrepare and restartPending are shared between the connection callback, the
 * status handler and the teardown paths.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import android.content.ComponentName
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.presentation.service.MediaPlayerServiceImpl
import br.com.velrerix.presentation.service.MediaPlayerServiceImpl.LocalBinder
import br.com.velrerix.databinding.PreachDetailAudioBinding
import utils.MessageHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resource.Resource as Resource2
import util.TimeFormatter

/**
 * showTopBar false hides the progress row, showBottomBar true makes the duration row invisible but
 * keeps its space, and compactLayout switches to the flat card from setupLayout.
 */
class PreachDetailAudioFragment(
    preach: Preach,
    private val listener: PreachDetailAudioListener,
    private val showTopBar: Boolean = true,
    private val showBottomBar: Boolean = false,
    private val compactLayout: Boolean = false
) : Fragment(), MediaPlayerObserver {

    private val viewModel: PreachDetailAudioViewModel by viewModel { parametersOf(preach) }
    /**
     * Player this screen controls; it stays null until a connection hands over a player whose
     * prepared media is empty or equal to this screen's audio source.
     */
    private var musicPlayer: IMusicPlayer? = null
    /**
     * Holds a service player that is busy with different media; it is kept only until that player
     * reports FREE.
     */
    private var servicePlayer: IMusicPlayer? = null
    private var isBound: Boolean = false
    /**
     * Set after stopping the other media, so the next FREE status starts the service again for
     * this screen.
     */
    private var restartPending: Boolean = false
    private lateinit var binding: PreachDetailAudioBinding
    /**
     * True when the coming connection should prepare this audio. bindPlayerService clears it so
     * that a running service keeps its current state.
     */
    private var pendingPrepare: Boolean = true

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so
     * updateProgress runs there.
     */
    private val handler = Handler()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, localBinder: IBinder?) {
            val binder = localBinder as LocalBinder
            val servicePlayer = binder.service.player

            observeActions()

            // handle playing other player at same screen different from this screen
            if (servicePlayer?.preparedMedia != null && servicePlayer.preparedMedia != viewModel.audioSource.value) {
                // The other player goes into servicePlayer rather than musicPlayer, so play, pause
                // and seek actions on this screen never reach it.
                this@PreachDetailAudioFragment.servicePlayer = servicePlayer
                pendingPrepare = false
                this@PreachDetailAudioFragment.servicePlayer?.registerObserver(this@PreachDetailAudioFragment)
                isBound = true
                if (this@PreachDetailAudioFragment.servicePlayer != null && this@PreachDetailAudioFragment.servicePlayer!!.preparedMedia != viewModel.audioSource.value) {
                    restartPending = true
                    // Stopping the other media leads to handlePlayerStatus, which restarts the
                    // service for this screen once FREE arrives while restartPending is set.
                    this@PreachDetailAudioFragment.servicePlayer!!.stop()
                }
                return
            }

            musicPlayer = servicePlayer
            musicPlayer?.registerObserver(this@PreachDetailAudioFragment)
            isBound = true
            // Fresh start: prepare with the second argument false. The PREPARED status then
            // restores the saved position and starts playback unless isAutoPlay is set.
            if (pendingPrepare) {
                viewModel.playerStatus.value = musicPlayer?.playerStatus
                musicPlayer?.prepare(viewModel.audioSource.value, false)
            } else {
                val status = musicPlayer?.playerStatus
                viewModel.playerStatus.value = status
                // Resuming a running service: jump to the saved position and set isAutoPlay, so
                // the PREPARED branch and the PLAY action do not start audio on their own, and
                // onStop pauses it.
                if (status == MediaPlayerStatus.PAUSED || status == MediaPlayerStatus.PREPARED) {
                    restoreSavedPosition()
                    viewModel.isAutoPlay = true
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Android calls this only when the service connection is lost unexpectedly, not on
            // unbindService.
            musicPlayer?.removeObserver(this@PreachDetailAudioFragment)
            musicPlayer = null
            isBound = false
        }
    }

    /**
     * Returns null until the service has connected with this screen's media.
     */
    fun getPlayer(): IMusicPlayer? = musicPlayer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PreachDetailAudioBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePlayerStatus()
        setupSeekBar()
        setupLayout()
        observeUserAccessToken()
        viewModel.loadSoundCloudAccessToken()
        if (!showTopBar) binding.preachPlayerProgressLinear.visibility = View.GONE
        if (showBottomBar) binding.preachPlayerDurationLinear.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Forces a fresh layout pass each time the fragment resumes.
        binding.root.requestLayout()
    }

    /**
     * Removing the runnable stops it from touching the binding after destroy. Unbinding and
     * stopping the service also ends playback when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        musicPlayer?.removeObserver(this)
        musicPlayer = null
        handler.removeCallbacks(updateProgress)
        if (isBound) {
            requireActivity().unbindService(serviceConnection)
            requireActivity().stopService(Intent(requireContext(), MediaPlayerServiceImpl::class.java))
        }
        pendingPrepare = true
        isBound = false
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.isAutoPlay) musicPlayer?.pause()
    }

    override fun onStatusChange(status: MediaPlayerStatus) {
        // Feeds player status into the LiveData that observePlayerStatus routes to
        // handlePlayerStatus.
        viewModel.playerStatus.value = status
    }

    private val updateProgress = object : Runnable {
        override fun run() {
            if (viewModel.playerStatus.value == MediaPlayerStatus.PLAYING && musicPlayer != null) {
                // With a seek bar max of 100, a progress of 30000 and a duration of 120000,
                // currValue is (100 * 0.25).toInt(), which is 25.
                val currValue = (binding.preachDetailAudioSeekbar.max * ((musicPlayer?.progress?.toFloat() ?: 0f) / (musicPlayer?.duration?.toFloat() ?: 0f))).toInt()

                val positionMillis = musicPlayer?.progress ?: 0
                binding.preachDetailAudioCurrTimeTv.text = TimeFormatter.format(positionMillis)
                // The duration label shows the remaining time, not the total.
                val durationLeft = musicPlayer!!.duration - musicPlayer!!.progress
                binding.preachDetailAudioDurationTimeTv.text = TimeFormatter.format(durationLeft)
                if (currValue in 0..binding.preachDetailAudioSeekbar.max) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.preachDetailAudioSeekbar.setProgress(currValue, true)
                    } else {
                        binding.preachDetailAudioSeekbar.progress = currValue
                    }
                    // The loop reposts only while the status is PLAYING and the value fits the
                    // bar. A zero duration with a positive progress gives Infinity, which becomes
                    // Int.MAX_VALUE and ends the loop.
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }

    private fun observeActions() {
        // observeActions runs from both ensurePlayerBound and onServiceConnected. Clearing the old
        // observers first keeps each action from being handled twice.
        viewModel.actions.removeObservers(viewLifecycleOwner)
        viewModel.actions.observe(viewLifecycleOwner) {
            handleAction(it)
        }
    }

    private fun observeUserAccessToken() {
        lifecycleScope.launch {
            // The collector lives in the fragment's lifecycleScope, not the view's. Success binds
            // or waits for PLAY; Error marks the player as failed and shows a message.
            viewModel.tokenFlow.collect {
                when (it) {
                    is Resource2.Success -> {
                        viewModel.audioSource.updateAccessToken(it.data)
                        ensurePlayerBound()
                    }
                    is Resource2.Error -> {
                        viewModel.playerStatus.value = MediaPlayerStatus.FAIL_PREPARED
                        MessageHelper.showError(requireContext(), binding.root, R.string.remote_view_music_player_error)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun observePlayerStatus() {
        viewModel.playerStatus.observe(viewLifecycleOwner) {
            handlePlayerStatus(it)
        }
    }

    private fun handleAction(command: PreachDetailAudioCommand) {
        when (command.action) {
            PreachDetailAudioAction.PLAY -> {
                // PLAY acts only once a token is loaded. After an Error it retries the token load,
                // and any other token state is ignored.
                if (viewModel.tokenFlow.value is Resource2.Success) {
                    val player = musicPlayer
                    if (player == null) {
                        // With no player yet, the service is started; preparation follows in
                        // onServiceConnected because pendingPrepare is true.
                        startPlayerService()
                    } else if (player.playerStatus == MediaPlayerStatus.FREE) {
                        player.prepare(viewModel.audioSource.value)
                    } else {
                        if (!viewModel.isAutoPlay) {
                            player.play()
                        }
                    }
                    // Called on every PLAY with a loaded token, whichever branch ran above.
                    listener.onAudioFinished()
                } else if (viewModel.tokenFlow.value is Resource2.Error) {
                    viewModel.loadSoundCloudAccessToken()
                }
            }
            PreachDetailAudioAction.PAUSE -> musicPlayer?.pause()
            PreachDetailAudioAction.FORWARD -> {
                musicPlayer?.let {
                    // Jumps 10 seconds forward. Bounds are not checked here, so a progress of 5000
                    // rewinds to -5000 in the branch below.
                    it.seekTo(it.progress + 10000)
                }
            }
            PreachDetailAudioAction.REWIND -> {
                musicPlayer?.let {
                    it.seekTo(it.progress - 10000)
                }
            }
            PreachDetailAudioAction.STOP -> musicPlayer?.stop()
            else -> Unit
        }
    }

    private fun startPlayerService() {
        // Guards against binding twice. pendingPrepare is set so the connection prepares this
        // screen's audio.
        if (isBound) return
        val playIntent = Intent(requireContext(), MediaPlayerServiceImpl::class.java)
        ContextCompat.startForegroundService(requireContext(), playIntent)
        isBound = requireActivity().bindService(playIntent, serviceConnection, BIND_AUTO_CREATE)
        pendingPrepare = true
    }

    private fun handlePlayerStatus(status: MediaPlayerStatus?) {
        when (status) {
            MediaPlayerStatus.PREPARED -> {
                // The saved position is restored before play, so playback starts where the user
                // left off.
                restoreSavedPosition()
                // if is autostart mode, not start audio
                if (!viewModel.isAutoPlay) {
                    musicPlayer?.play()
                    // Setting PLAYING directly sends the status back through the observer, which
                    // starts the progress loop.
                    viewModel.playerStatus.value = MediaPlayerStatus.PLAYING
                }
            }
            MediaPlayerStatus.STOPPED -> {
                // Releases the player and the service, then resets the flags so the next PLAY
                // starts everything again.
                musicPlayer?.removeObserver(this)
                if (isBound) {
                    requireActivity().unbindService(serviceConnection)
                    requireActivity().stopService(Intent(requireContext(), MediaPlayerServiceImpl::class.java))
                    musicPlayer = null
                    pendingPrepare = true
                    isBound = false
                }
            }
            MediaPlayerStatus.PAUSED -> handler.removeCallbacks(updateProgress)
            MediaPlayerStatus.PLAYING -> {
                // Remove-then-post keeps exactly one progress loop running. Clearing isAutoPlay
                // lets later PLAY actions call play again.
                handler.removeCallbacks(updateProgress)
                handler.post(updateProgress)
                viewModel.isAutoPlay = false
            }
            // At the end the remaining time label shows zero.
            MediaPlayerStatus.ENDED -> binding.preachDetailAudioDurationTimeTv.text = TimeFormatter.format(0)
            MediaPlayerStatus.FREE -> {
                // the other media was released, start the service again for this screen
                if (restartPending) {
                    restartPending = false
                    servicePlayer = null
                    startPlayerService()
                }
            }
            MediaPlayerStatus.FAIL_PREPARED -> {
                // The failure message shows, and the service is unbound and stopped if bound.
                MessageHelper.showError(requireActivity(), binding.root, R.string.remote_view_music_player_error)
                if (isBound) {
                    requireActivity().unbindService(serviceConnection)
                    requireActivity().stopService(Intent(requireContext(), MediaPlayerServiceImpl::class.java))
                    isBound = false
                }
            }
            else -> Unit
        }
    }

    private fun restoreSavedPosition() {
        // Returns without change when no AUDIO progress is saved, when percent is null or not
        // positive, or when no player is bound.
        val progress = viewModel.audioSource.getMediaProgress(PreachPlayMedia.AUDIO) ?: return
        val percent = progress.percent ?: return

        if (percent > 0) {
            val player = musicPlayer ?: return

            // Saved percent to milliseconds: 40 percent of a 150000 duration is 60000.
            val currentProgress = (player.duration * (percent / 100.0)).toInt()

            player.seekTo(currentProgress)
            val durationLeft = player.duration - currentProgress
            binding.preachDetailAudioDurationTimeTv.text = TimeFormatter.format(durationLeft)
            binding.preachDetailAudioCurrTimeTv.text = TimeFormatter.format(currentProgress)
            // The seek bar takes the percent value directly.
            binding.preachDetailAudioSeekbar.progress = percent.toInt()
        }
    }

    fun reloadData() {
        // Returns early once detached; otherwise asks the view model to pause.
        if (isDetached) return
        viewModel.pause()
    }

    private fun isServiceRunning(): Boolean {
        return MediaPlayerServiceImpl.isRunning()
    }

    private fun setupSeekBar() {
        binding.preachDetailAudioSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val duration = musicPlayer?.duration ?: 0
                    // While dragging, only the remaining-time label changes; for example, max 100,
                    // progress 50 and duration 200000 give a label of 100000. The seek itself
                    // waits for the release.
                    val dragPos = (duration * (progress.toFloat() / seek.max)).toInt()
                    binding.preachDetailAudioDurationTimeTv.text = TimeFormatter.format(duration - dragPos)
                }
            }

            override fun onStartTrackingTouch(arg0: SeekBar) {
                // The progress loop stops during a drag so it cannot move the thumb under the
                // finger.
                handler.removeCallbacks(updateProgress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                musicPlayer?.let {
                    // Seeks on release, then restarts the loop only if audio is playing.
                    val playPos = ((musicPlayer?.duration?.toFloat() ?: 0f) * (seekBar.progress.toFloat() / binding.preachDetailAudioSeekbar.max)).toInt()
                    it.seekTo(playPos)
                }
                if (viewModel.playerStatus.value == MediaPlayerStatus.PLAYING) {
                    handler.removeCallbacks(updateProgress)
                    handler.post(updateProgress)
                }
            }
        })
    }

    private fun setupLayout() {
        if (compactLayout) {
            // Compact mode removes the card margins, uses uniform normal padding and a transparent
            // background, and drops the card elevation.
            binding.preachDetailAudioCl.setPadding(0, 0, 0, 0)
            val llp = binding.preachDetailAudioMcv.layoutParams as LinearLayout.LayoutParams
            llp.setMargins(0, 0, 0, 0)
            binding.preachDetailAudioMcv.layoutParams = llp
            val padding = resources.getDimension(R.dimen.padding_or_margin_normal).toInt()
            binding.preachDetailAudioCl.setPadding(padding, padding, padding, padding)
            binding.preachDetailAudioCl.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.preachDetailAudioMcv.elevation = 0f
        }
    }

    private fun ensurePlayerBound() {
        // If the service is already running, the fragment binds to show its state. Otherwise it
        // only listens for actions, and the service starts on the first PLAY.
        if (isServiceRunning()) {
            bindPlayerService()
        } else {
            observeActions()
        }
    }

    private fun bindPlayerService() {
        val playIntent = Intent(requireContext(), MediaPlayerServiceImpl::class.java)
        // isBound takes the return value of bindService. Clearing pendingPrepare makes the
        // connection resume the player instead of preparing it again.
        isBound = requireActivity().bindService(playIntent, serviceConnection, BIND_AUTO_CREATE)
        pendingPrepare = false
    }
}
