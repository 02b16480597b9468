/*
 * Content rows come from the subclass through getContentItemCount, onCreateItemViewHolder and
 * onBindItemViewHolder, and this class appends at most one footer row after them. The footer field
 * holds which of Loading, Empty or Error is shown. Its setter sends the matching insert, remove or
 * change notification at the position right after the content. The view type Int.MIN_VALUE marks
 * the footer, so its holder is made and bound here, and every other type is passed to the
 * subclass.
 */
package br.com.velrerix.presentation.base.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.PageStateItemBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/**
 * An adapter of a paged list: the subclass gives the content rows; below them this adds one footer
 * row while the next page loads, failed (with a retry button that calls [onRetryClickListener]) or
 * turned out empty.
 */
abstract class PagedAdapter<VH : RecyclerView.ViewHolder>(
    private val onRetryClickListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private sealed class Footer {
        object Loading : Footer()
        object Empty : Footer()
        class Error(val message: String?) : Footer()
    }

    private var footer: Footer? = null
        set(value) {
            // The footer's index is the content count: 20 content rows put it at position 20, so
            // content changes should be notified before the footer is set.
            val position = getContentItemCount()
            val before = field
            field = value
            when {
                before == null && value != null -> notifyItemInserted(position)
                before != null && value == null -> notifyItemRemoved(position)
                // Swapping one footer for another, such as Loading for Error, redraws the same
                // row; setting null when it is already null sends nothing.
                value != null -> notifyItemChanged(position)
            }
        }

    abstract fun getContentItemCount(): Int

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindItemViewHolder(holder: VH, position: Int)

    fun showLoading() {
        footer = Footer.Loading
    }

    fun showError(message: String?) {
        footer = Footer.Error(message)
    }

    fun showEmpty() {
        footer = Footer.Empty
    }

    fun removeLoader() {
        footer = null
    }

    fun removeLoadingFooter() = removeLoader()

    /**
     * For example, 20 content rows plus a footer give 21.
     */
    final override fun getItemCount(): Int = getContentItemCount() + if (footer == null) 0 else 1

    final override fun getItemViewType(position: Int): Int =
        if (position < getContentItemCount()) 0 else FOOTER_VIEW_TYPE

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FOOTER_VIEW_TYPE) {
            FooterViewHolder(PageStateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            onCreateItemViewHolder(parent, viewType)
        }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder that is not a footer came from onCreateItemViewHolder, so the cast to VH
        // holds.
        if (holder is FooterViewHolder) bindFooter(holder.binding) else onBindItemViewHolder(holder as VH, position)
    }

    private fun bindFooter(binding: PageStateItemBinding) {
        val footer = footer
        // Loading shows only the spinner, Error shows the message and the retry button, and Empty
        // shows the message alone.
        if (footer == Footer.Loading) binding.progress.show() else binding.progress.hide()
        if (footer is Footer.Error) binding.retryButton.show() else binding.retryButton.hide()
        if (footer == Footer.Loading) binding.message.hide() else binding.message.show()
        when (footer) {
            is Footer.Error -> binding.message.text = footer.message
            Footer.Empty -> binding.message.setText(R.string.base_state_empty)
            else -> Unit
        }
        binding.retryButton.setOnClickListener { onRetryClickListener() }
    }

    private class FooterViewHolder(val binding: PageStateItemBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val FOOTER_VIEW_TYPE = Int.MIN_VALUE
    }
}
