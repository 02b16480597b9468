/*
 * Drives the audio player screen for one Preach: UI calls become commands posted to actions, and
 * the player reports back through playerStatus. Three flags are derived from playerStatus for
 * readiness, playing and loading. Commands use postValue, so they may be sent from any thread, but
 * several posts made before the main thread runs collapse into the last one.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.models.player.MediaPlayerStatus

import preach.GetSoundcloudAccessTokenUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import resource.Resource

class PreachDetailAudioViewModel(
    preach: Preach,
    application: Application,
    private val getUserSoundcloudAccessToken: GetSoundcloudAccessTokenUseCase
) : AndroidViewModel(application) {

    /**
     * Nothing here copies tokenFlow's value into audioSource; that needs a separate
     * updateAccessToken call.
     */
    val audioSource = PreachAudioSource(preach)

    /**
     * Starts Empty, so collectors see Empty until loadSoundCloudAccessToken runs.
     */
    private val stateAccessToSoundCloud = MutableStateFlow<Resource<String>>(Resource.Empty())
    val tokenFlow: StateFlow<Resource<String>> = stateAccessToSoundCloud

    /**
     * Only playManually clears it here, and nothing in this class sets it back to true.
     */
    var isAutoPlay = true

    /**
     * LiveData hands its last command to each new observer, so after a view is recreated a past
     * PLAY can arrive again.
     */
    private val action = MutableLiveData<PreachDetailAudioCommand>()
    val actions: LiveData<PreachDetailAudioCommand> = action

    val playerStatus = MutableLiveData(MediaPlayerStatus.FREE)
    /**
     * FAIL_PREPARED also counts as ready; LOADING, PLAYING and any other status yield false.
     */
    val onReady: LiveData<Boolean> = playerStatus.map {
        when (it) {
            MediaPlayerStatus.PREPARED -> true
            MediaPlayerStatus.FAIL_PREPARED -> true
            MediaPlayerStatus.STOPPED -> true
            MediaPlayerStatus.PAUSED -> true
            MediaPlayerStatus.ENDED -> true
            MediaPlayerStatus.FREE -> true
            MediaPlayerStatus.CHANGED_RADIO -> true
            else -> false
        }
    }
    val onPlaying: LiveData<Boolean> = playerStatus.map {
        it == MediaPlayerStatus.PLAYING
    }
    val onLoading: LiveData<Boolean> = playerStatus.map {
        it == MediaPlayerStatus.LOADING
    }

    fun rewind() = action.postValue(PreachDetailAudioCommand(PreachDetailAudioAction.REWIND, null))

    fun forward() = action.postValue(PreachDetailAudioCommand(PreachDetailAudioAction.FORWARD, null))

    fun pause() = action.postValue(PreachDetailAudioCommand(PreachDetailAudioAction.PAUSE, null))

    /**
     * isAutoPlay is cleared before PLAY is posted, so any observer reading it on that command
     * already sees false.
     */
    fun playManually() {
        isAutoPlay = false
        play()
    }

    fun play() = action.postValue(PreachDetailAudioCommand(PreachDetailAudioAction.PLAY, null))

    // Publishes loading, then either the token or the failure
    fun loadSoundCloudAccessToken() {
        viewModelScope.launch {
            // onStart emits Loading before upstream begins; catch only covers upstream errors,
            // storing the throwable's toString as Error, after which no Success follows.
            getUserSoundcloudAccessToken.execute()
                .onStart { stateAccessToSoundCloud.value = Resource.Loading() }
                .catch { stateAccessToSoundCloud.value = Resource.Error(it.toString()) }
                .collect { token -> stateAccessToSoundCloud.value = Resource.Success(token) }
        }
    }
}
