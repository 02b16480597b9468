/*
 * Switches the live home between loading, content, error and empty by showing one container and
 * hiding others. Each function touches only the views it names, so every other view keeps the
 * visibility the previous call left.
 */
package br.com.velrerix.presentation.live.home

import br.com.velrerix.databinding.LiveHomeFragmentBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/** What the live home shows in each of its states. */
object HomeViewStates {

    fun showLoading(binding: LiveHomeFragmentBinding) = with(binding) {
        liveHomeViewLoad.viewContainerLoad.show()
        liveHomeContent.hide()
        liveHomeError.hide()
        // Loading is the one state that hides all of the other containers.
        liveHomeEmpty.hide()
    }

    /**
     * liveHomeEmpty is not touched here, so it keeps whatever visibility it had before.
     */
    fun showContent(binding: LiveHomeFragmentBinding) = with(binding) {
        liveHomeContent.show()
        liveHomeViewLoad.viewContainerLoad.hide()
        liveHomeError.hide()
    }

    fun showError(binding: LiveHomeFragmentBinding, message: String?, retry: () -> Unit) = with(binding) {
        liveHomeErrorMessage.text = message
        // The listener is replaced on each call, so only the latest retry runs.
        liveHomeErrorRetry.setOnClickListener { retry() }
        liveHomeError.show()
        liveHomeContent.hide()
        liveHomeViewLoad.viewContainerLoad.hide()
    }

    fun showEmptyState(binding: LiveHomeFragmentBinding) = with(binding) {
        liveHomeEmpty.show()
        liveHomeContent.hide()
    }

    /**
     * These views sit inside the content, so the rest of the content stays as it was.
     */
    fun showNoChannels(binding: LiveHomeFragmentBinding) = with(binding) {
        liveHomeChannels.hide()
        liveHomeSingleChannel.root.hide()
        liveHomeNoChannels.show()
    }

    fun showNoTransmissions(binding: LiveHomeFragmentBinding) = with(binding) {
        liveHomeNoTransmissions.show()
    }
}
