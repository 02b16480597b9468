/*
 * Holds the state of a radio player screen: the radio list, the selected index and the player
 * status. From these it derives the current radio, whether a next or previous radio exists, and
 * flags for loading, playing and enabled controls. The button methods never change the index
 * themselves. Instead they emit a one-shot action, and an observer of actions carries it out.
 */
package br.com.velrerix.presentation.home.pro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import br.com.velrerix.models.player.MediaPlayerStatus

class HomeProRadioViewModel : ViewModel() {

    val mediaPlayerStatus = MutableLiveData<MediaPlayerStatus>(MediaPlayerStatus.FREE)

    val radios = MutableLiveData<List<HomeProRadio>>()
    val selectedRadioPos = MutableLiveData(0)

    private val actionsMutable =
        MutableLiveData<HomeProRadioFragmentActions>(HomeProRadioFragmentActions.NONE)
    val actions: LiveData<HomeProRadioFragmentActions> = actionsMutable

    private fun sendAction(action: HomeProRadioFragmentActions) {
        actionsMutable.value = action
        actionsMutable.value = HomeProRadioFragmentActions.NONE
    }

    /**
     * radios is read here but not observed, so these three values recompute only when
     * selectedRadioPos changes; set radios before changing the position. With three radios,
     * position 2 yields the third radio, hasNextRadio is false because 2+1<3 fails, and
     * hasPreviousRadio is true.
     */
    val currentRadio: LiveData<HomeProRadio?> = selectedRadioPos.map { currentPosition ->
        if (radios.value.isNullOrEmpty()) {
            null
        } else radios.value!![currentPosition]
    }

    val hasNextRadio: LiveData<Boolean> = selectedRadioPos.map { currentPosition ->
        if (radios.value.isNullOrEmpty()) false else currentPosition + 1 < radios.value!!.size
    }

    val hasPreviousRadio: LiveData<Boolean> = selectedRadioPos.map { currentPosition ->
        if (radios.value.isNullOrEmpty()) false else currentPosition > 0
    }

    val notLoading: LiveData<Boolean> = mediaPlayerStatus.map {
        it != MediaPlayerStatus.LOADING
    }

    // The player accepts commands only while it is not loading or playing
    val controllable: LiveData<Boolean> = mediaPlayerStatus.map { status ->
        when (status) {
            MediaPlayerStatus.FREE,
            MediaPlayerStatus.PREPARED,
            MediaPlayerStatus.STOPPED,
            MediaPlayerStatus.PAUSED,
            MediaPlayerStatus.CHANGED_RADIO -> true
            else -> false
        }
    }

    val playing: LiveData<Boolean> = mediaPlayerStatus.map { status ->
        status == MediaPlayerStatus.PLAYING
    }

    val loading: LiveData<Boolean> = mediaPlayerStatus.map { status ->
        status == MediaPlayerStatus.LOADING
    }

    fun playNextRadio() {
        // A null value counts as false and sends nothing; this happens, for example, while the
        // derived LiveData has no observer yet.
        if (hasNextRadio.value == true)
            sendAction(HomeProRadioFragmentActions.NEXT_RADIO)
    }

    fun pause() {
        // Actions return to NONE after each command, so a newly attached observer does not receive it again.
        sendAction(HomeProRadioFragmentActions.PAUSE)
    }

    fun play() {
        sendAction(HomeProRadioFragmentActions.PLAY)
    }

    fun playPreviousRadio() {
        if (hasPreviousRadio.value == true)
            sendAction(HomeProRadioFragmentActions.PREVIOUS_RADIO)
    }

}
