package br.com.velrerix.models.player

/**
 * Told each change of a player's status.
 */
interface MediaPlayerObserver {
    fun onStatusChange(status: MediaPlayerStatus)
}
