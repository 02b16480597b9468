/*
 * Keeps a Failure as the state of its single row: the show methods set it, hideError clears it and
 * so removes the row, and bind draws the message and the retry button.
 */
package br.com.velrerix.presentation.base.adapters

import br.com.velrerix.databinding.LoadStateItemBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/**
 * The error row of a paged list: its message and a retry button.
 */
class ErrorStateAdapter : StateRowAdapter<ErrorStateAdapter.Failure>() {

    class Failure(val message: String?, val firstPage: Boolean, val retry: () -> Unit)

    fun showFirstPageError(message: String?, retry: () -> Unit) {
        state = Failure(message, true, retry)
    }

    fun showNextPageError(message: String?, retry: () -> Unit) {
        state = Failure(message, false, retry)
    }

    fun hideError() {
        state = null
    }

    override fun bind(binding: LoadStateItemBinding, state: Failure) {
        fillList(binding, state.firstPage)
        binding.progress.hide()
        binding.message.show()
        binding.message.text = state.message
        binding.retryButton.show()
        // The listener is set on every bind, so the button calls the retry of the Failure now
        // being shown.
        binding.retryButton.setOnClickListener { state.retry() }
    }
}
