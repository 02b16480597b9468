/*
 * Shows a list of drawables, each in an ImageView inflated from item_bank_account; ListAdapter
 * compares each new list with the old one by instance identity.
 */
package bankaccounts

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R

/** The church's bank accounts, each an image of its details. */
class BankAccountAdapter : ListAdapter<Drawable, BankAccountAdapter.ViewHolder>(SameDrawable) {

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The layout's root must be an ImageView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bank_account, parent, false) as ImageView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.image.setImageDrawable(getItem(position))

    private object SameDrawable : DiffUtil.ItemCallback<Drawable>() {
        /**
         * Only the same instance counts as the same item, so an equal-looking new Drawable is
         * rebound.
         */
        override fun areItemsTheSame(oldItem: Drawable, newItem: Drawable) = oldItem === newItem

        override fun areContentsTheSame(oldItem: Drawable, newItem: Drawable) = oldItem === newItem
    }
}
