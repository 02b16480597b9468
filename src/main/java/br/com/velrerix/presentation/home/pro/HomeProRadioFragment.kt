/*
 * Drives a home-screen radio widget by binding to a background player service and mirroring that
 * player's state into a fragment-scoped view model. Radio lists arrive from a shared view model.
 * Button actions and player status changes flow in through LiveData observers, and the fragment
 * turns them into calls on the bound player or, when no player is bound, into direct edits of the
 * selected position. Binding happens in onViewCreated if the service already runs, otherwise on
 * the first play action. The serviceBound and startPending flags are reset together whenever the
 * binding is torn down.
 */
package br.com.velrerix.presentation.home.pro

import analytics.AnalyticsEventBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.base.extensions.disable
import br.com.velrerix.presentation.base.extensions.enable
import br.com.velrerix.presentation.service.RadioPlayerService
import br.com.velrerix.databinding.HomeProRadioBinding
import entity.RadioEntity
import livedata.LiveDataRefresher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.ToastUtils

/**
 * Registers itself with the player as a MediaPlayerObserver, so status changes reach
 * onStatusChange.
 */
class HomeProRadioFragment : Fragment(), MediaPlayerObserver {
    private val homeProViewModel: HomeProViewModel by sharedViewModel()

    private lateinit var binding: HomeProRadioBinding

    private var radioPlayer: RadioPlayer? = null

    private var serviceBound = false

    private val radioViewModel: HomeProRadioViewModel by viewModel()

    /**
     * When true, a new connection pushes this fragment's list and selection into the player and
     * prepares it. When false, the connection copies the player's existing list, selection and
     * status back into the view model. Only bindRadioService sets it to false.
     */
    private var startPending = true

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Assumes the binder is RadioPlayerService.LocalBinder; any other binder type throws
            // ClassCastException here.
            radioPlayer = (service as RadioPlayerService.LocalBinder).getService().getRadioPlayer()
            radioPlayer?.registerObserver(this@HomeProRadioFragment)

            serviceBound = true

            if (startPending) {
                radioPlayer?.setRadioList(radioViewModel.radios.value ?: emptyList())
                radioPlayer?.selectedRadioPos = radioViewModel.selectedRadioPos.value ?: 0

                // Published before prepareRadio so the UI shows the status the player holds before
                // preparation starts.
                radioViewModel.mediaPlayerStatus.postValue(radioPlayer?.playerStatus)

                radioPlayer?.prepareRadio()
            } else {
                // Rebuilds view-model items from the player's list, passing 0 as the first
                // RadioEntity argument. A null radioList posts null radios.
                val radios = radioPlayer?.radioList?.let {
                    it.map { resourceHolder ->
                        HomeProRadio(
                            RadioEntity(
                                0,
                                resourceHolder.title,
                                resourceHolder.image,
                                resourceHolder.resource
                            )
                        )
                    }
                }

                radioViewModel.radios.postValue(radios)
                radioViewModel.selectedRadioPos.postValue(radioPlayer?.selectedRadioPos)
                radioViewModel.mediaPlayerStatus.postValue(radioPlayer?.playerStatus)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clears the observer and reference so later actions fall back to the unbound paths.
            radioPlayer?.removeObserver(this@HomeProRadioFragment)
            radioPlayer = null

            serviceBound = false
        }
    }

    /**
     * A PREPARED status starts playback at once and records PLAYING. CHANGED_RADIO syncs the
     * selected index. STOPPED tears down both the binding and the service. FAIL_PREPARED only
     * shows a toast.
     */
    private fun radioPlayerState(status: MediaPlayerStatus?) {
        if (status == MediaPlayerStatus.PREPARED) {
            radioPlayer?.play()
            radioViewModel.mediaPlayerStatus.postValue(MediaPlayerStatus.PLAYING)
        } else if (status == MediaPlayerStatus.CHANGED_RADIO) {
            radioViewModel.selectedRadioPos.postValue(radioPlayer?.selectedRadioPos)
        } else if (status == MediaPlayerStatus.STOPPED) {
            radioPlayer?.removeObserver(this)

            // unbindService throws IllegalArgumentException for a connection that is not bound, so
            // teardown runs only while bound. Resetting startPending makes the next play push a
            // fresh list.
            if (serviceBound) {
                requireActivity().unbindService(serviceConnection)
                requireActivity().stopService(Intent(requireContext(), RadioPlayerService::class.java))

                radioPlayer = null
                startPending = true
                serviceBound = false
            }
        } else if (status == MediaPlayerStatus.FAIL_PREPARED) {
            ToastUtils.showToast(requireActivity(), R.string.remote_view_radio_player_error)
        }
    }

    private fun radioUpdate(radios: List<HomeProRadio>?) {
        // Lists are accepted only while unbound, so data from the shared view model never replaces
        // what a bound player is playing. Null or empty lists are ignored.
        if (!radios.isNullOrEmpty() && !serviceBound) {
            radioViewModel.radios.value = radios
            // After the list is replaced, selectedRadioPos is handed to LiveDataRefresher so
            // observers of the selection see it against the new list.
            LiveDataRefresher.refresh(radioViewModel.selectedRadioPos)
        }
    }

    /**
     * Besides enabling or disabling the button, full opacity or half opacity signals the state
     * visually.
     */
    private fun radioNextAvailability(next: Boolean) {
        if (next) {
            binding.homeRadioNextButton.enable()
            binding.homeRadioNextButton.alpha = ALPHA_AVAILABLE
        } else {
            binding.homeRadioNextButton.disable()
            binding.homeRadioNextButton.alpha = ALPHA_UNAVAILABLE
        }
    }

    private fun radioPreviousAvailability(previous: Boolean) {
        if (previous) {
            binding.homeRadioPreviousButton.enable()
            binding.homeRadioPreviousButton.alpha = ALPHA_AVAILABLE
        } else {
            binding.homeRadioPreviousButton.disable()
            binding.homeRadioPreviousButton.alpha = ALPHA_UNAVAILABLE
        }
    }

    private fun radioAction(action: HomeProRadioFragmentActions?) {
        when (action) {
            // PLAY has three cases. With no player, the service is started and bound. With a FREE
            // player, it is prepared again. Otherwise it resumes with play. The first two are
            // tracked as "start" and the last as "play".
            HomeProRadioFragmentActions.PLAY -> {
                if (radioPlayer == null) {
                    trackEvent("start")
                    startRadioService()
                } else {
                    if (radioPlayer?.playerStatus == MediaPlayerStatus.FREE) {
                        trackEvent("start")
                        radioPlayer?.prepareRadio()
                    } else {
                        trackEvent("play")
                        radioPlayer?.play()
                    }
                }
            }

            HomeProRadioFragmentActions.PAUSE -> {
                trackEvent("pause")
                radioPlayer?.pause()
            }

            HomeProRadioFragmentActions.NEXT_RADIO -> {
                trackEvent("change")

                if (radioPlayer != null) {
                    radioPlayer?.nextRadio()
                } else {
                    // With no player, the selection moves in the view model only. A null position
                    // stays null because of ?.inc(). For example, position 2 becomes 3.
                    radioViewModel.selectedRadioPos.postValue(radioViewModel.selectedRadioPos.value?.inc())
                }
            }

            HomeProRadioFragmentActions.PREVIOUS_RADIO -> {
                trackEvent("change")

                if (radioPlayer != null) {
                    radioPlayer?.previousRadio()
                } else {
                    // Mirror of the next-radio case: position 2 becomes 1.
                    radioViewModel.selectedRadioPos.postValue(radioViewModel.selectedRadioPos.value?.dec())
                }
            }

            else -> {
                // noop
            }
        }
    }

    private fun observeState() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed even if the
        // fragment lives on.
        radioViewModel.mediaPlayerStatus.observe(viewLifecycleOwner) {
            radioPlayerState(it)
        }

        homeProViewModel.radios.observe(viewLifecycleOwner) {
            radioUpdate(it)
        }
    }

    private fun observeButtons() {
        radioViewModel.hasNextRadio.observe(viewLifecycleOwner) {
            radioNextAvailability(it)
        }

        radioViewModel.hasPreviousRadio.observe(viewLifecycleOwner) {
            radioPreviousAvailability(it)
        }

        radioViewModel.actions.observe(viewLifecycleOwner) {
            radioAction(it)
        }
    }

    private fun bindRadioService() {
        // Joins an already running service. startPending is cleared so the connection reads state
        // from the player instead of overwriting it.
        if (RadioPlayerService.isRunning()) {
            val serviceIntent = Intent(requireActivity().applicationContext, RadioPlayerService::class.java)
            // serviceBound holds bindService's return value, so a failed bind leaves it false.
            serviceBound = requireActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)

            startPending = false
        }
    }

    private fun bindIfServiceRunning() {
        if (isServiceRunning()) {
            bindRadioService()
        }
    }

    private fun isServiceRunning() = RadioPlayerService.isRunning()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Creates the lazy view model before the binding is inflated
        radioViewModel

        HomeProRadioBinding.inflate(inflater).let {
            binding = it
            // Lets data-bound layout expressions observe the view model's LiveData.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = radioViewModel

            return binding.root
        }
    }

    /**
     * Every event goes under the "radio" name with a single "action" parameter.
     */
    private fun trackEvent(action: String) {
        val event = AnalyticsEventBuilder()
        event.param("action", action)
        event.track(requireContext(), "radio")
    }

    private fun startRadioService() {
        // Guards against binding the same connection twice.
        if (serviceBound) return
        val serviceIntent = Intent(requireActivity().applicationContext, RadioPlayerService::class.java)
        // Starting the service as well as binding it keeps it alive after this fragment unbinds.
        ContextCompat.startForegroundService(requireActivity().applicationContext, serviceIntent)
        serviceBound = requireActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        // A freshly started player receives the fragment's list and selection on connect.
        startPending = true
    }

    /**
     * Only unbinds and does not stop the service, so a started player keeps running after the
     * fragment is gone.
     */
    override fun onDestroy() {
        radioPlayer?.removeObserver(this)
        radioPlayer = null

        if (serviceBound) {
            requireActivity().unbindService(serviceConnection)
        }

        startPending = true
        serviceBound = false

        super.onDestroy()
    }

    override fun onStatusChange(status: MediaPlayerStatus) {
        // Uses postValue, which accepts calls from any thread; radioPlayerState then handles the
        // status on the main thread.
        radioViewModel.mediaPlayerStatus.postValue(status)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeState()
        observeButtons()
        // Runs after the observers are registered, so statuses posted by the connection callback
        // have a listener.
        bindIfServiceRunning()
    }

    private companion object {
        /**
         * Alpha for enabled navigation buttons; disabled ones use half opacity.
         */
        const val ALPHA_AVAILABLE = 1F

        const val ALPHA_UNAVAILABLE = .5F
    }
}
