/*
 * Single-method callback interface; implementers react in onAudioFinished.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

interface PreachDetailAudioListener {
    fun onAudioFinished()
}
