package br.com.velrerix.presentation.termsofuse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemTermsOfUserBinding
import br.com.velrerix.domain.model.termsofuse.TermsOfUse

/**
 * The terms to accept, each with its title and text.
 */
class TermsOfUseAdapter : RecyclerView.Adapter<TermsOfUseAdapter.ViewHolder>() {

    private var items: List<TermsOfUse> = emptyList()

    fun updateItems(items: List<TermsOfUse>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemTermsOfUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.termsOfUseTitle.text = items[position].title
        holder.binding.termsOfUseContent.text = items[position].content
    }

    class ViewHolder(val binding: ItemTermsOfUserBinding) : RecyclerView.ViewHolder(binding.root)
}
