package smallgrouptag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.SmallGroupTagComponentItemBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/**
 * The small groups as tags, by name. Exclusive tags carry the star; so do tags shown without the
 * component's title, the star then being what tells they mark exclusive content.
 */
class SmallGroupTagAdapter(
    private val smallGroups: List<SmallGroup>,
    isExclusive: Boolean?,
    hideTitle: Boolean?,
) : RecyclerView.Adapter<SmallGroupTagAdapter.TagViewHolder>() {

    private val showStar = isExclusive == true || hideTitle == true

    class TagViewHolder(val binding: SmallGroupTagComponentItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagViewHolder(SmallGroupTagComponentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.binding.smallGroupTagName.text = smallGroups[position].name
        if (showStar) holder.binding.smallGroupTagStar.show() else holder.binding.smallGroupTagStar.hide()
    }

    override fun getItemCount() = smallGroups.size
}
