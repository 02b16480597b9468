/*
 * Bundles an audio action with an optional payload, null by default.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

class PreachDetailAudioCommand(val action: PreachDetailAudioAction, val payload: Any? = null)
