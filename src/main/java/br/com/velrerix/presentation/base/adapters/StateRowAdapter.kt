package br.com.velrerix.presentation.base.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.LoadStateItemBinding

/**
 * A part of a ConcatAdapter that shows at most one row (`load_state_item`): none while [state] is
 * null, else the row that [bind] draws for it.
 */
abstract class StateRowAdapter<S : Any> : RecyclerView.Adapter<StateRowAdapter.RowViewHolder>() {

    protected var state: S? = null
        set(value) {
            val before = field
            field = value
            when {
                before == null && value != null -> notifyItemInserted(0)
                before != null && value == null -> notifyItemRemoved(0)
                value != null -> notifyItemChanged(0)
            }
        }

    protected abstract fun bind(binding: LoadStateItemBinding, state: S)

    override fun getItemCount(): Int = if (state == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(LoadStateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        state?.let { bind(holder.binding, it) }
    }

    /**
     * A first-page row stands in for the whole list and fills it; a next-page row sits under the
     * items.
     */
    protected fun fillList(binding: LoadStateItemBinding, firstPage: Boolean) {
        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = if (firstPage) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    class RowViewHolder(val binding: LoadStateItemBinding) : RecyclerView.ViewHolder(binding.root)
}
