/*
 * The playback commands that a sermon's audio detail can send.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

enum class PreachDetailAudioAction {
    PLAY,
    PAUSE,
    FORWARD,
    REWIND,
    STOP,
}
