package br.com.velrerix.models.player

import android.os.Handler
import android.os.Looper

/**
 * Plays a list of radios on a [player], one at a time: the radio at [selectedRadioPos] is prepared
 * ([prepareRadio], then PREPARED), played and paused; [nextRadio] and [previousRadio] move to the
 * radio beside it (CHANGED_RADIO) and, if one was playing, prepare the new one. Its observers are told
 * the player's statuses and the changes of radio.
 */
class RadioPlayer(private val player: IMusicPlayer) : MediaPlayerObserver {

    private val observers = mutableListOf<MediaPlayerObserver>()
    private val handler = Handler(Looper.getMainLooper())

    /** True while a radio is let go to change to another, whose STOPPED and FREE are not told. */
    private var changing = false

    var radioList: List<Radio> = emptyList()
        private set

    var selectedRadioPos = 0

    val playerStatus: MediaPlayerStatus
        get() = player.playerStatus

    init {
        player.registerObserver(this)
    }

    fun setRadioList(radios: List<Radio>) {
        radioList = radios
    }

    fun registerObserver(observer: MediaPlayerObserver) {
        if (observer !in observers) observers.add(observer)
    }

    fun removeObserver(observer: MediaPlayerObserver) {
        observers.remove(observer)
    }

    fun prepareRadio() {
        val radio = radioList.getOrNull(selectedRadioPos) ?: return
        player.prepare(object : Media {
            override fun getResource(): String = radio.resource
            override fun getTitle(): String = radio.title
            override fun getToken(): String = radio.token
        }, autoStart = false)
    }

    fun play() = player.play()

    fun pause() = player.pause()

    fun stop() = player.stop()

    fun nextRadio() = changeRadio(selectedRadioPos + 1)

    fun previousRadio() = changeRadio(selectedRadioPos - 1)

    private fun changeRadio(position: Int) {
        if (position !in radioList.indices) return
        val wasPlaying = playerStatus == MediaPlayerStatus.PLAYING
        changing = true
        player.stop()
        changing = false
        selectedRadioPos = position
        onStatusChange(MediaPlayerStatus.CHANGED_RADIO)
        // Prepared after the change is told, so observers get CHANGED_RADIO before LOADING.
        if (wasPlaying) handler.post { prepareRadio() }
    }

    override fun onStatusChange(status: MediaPlayerStatus) {
        if (changing) return
        observers.toList().forEach { it.onStatusChange(status) }
    }
}
