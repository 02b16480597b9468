package emptystate

import br.com.velrerix.databinding.LoadStateItemBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.adapters.StateRowAdapter
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/**
 * The "nothing found" row of a list, with a button that calls [reload].
 */
class EmptyStateAdapter(private val reload: () -> Unit) : StateRowAdapter<EmptyStateAdapter.Shown>() {

    class Shown(val message: String?)

    /** Shows the row, with [message] or else a generic text, when [items] is null or empty; hides it otherwise. */
    fun showEmptyState(items: Any?, message: String? = null) {
        state = if (items == null || (items as? Collection<*>)?.isEmpty() == true) Shown(message) else null
    }

    fun hideEmptyState() {
        state = null
    }

    override fun bind(binding: LoadStateItemBinding, state: Shown) {
        fillList(binding, true)
        binding.progress.hide()
        binding.message.show()
        binding.message.text = state.message ?: binding.root.context.getString(R.string.base_state_empty)
        binding.retryButton.show()
        binding.retryButton.setOnClickListener { reload() }
    }
}
