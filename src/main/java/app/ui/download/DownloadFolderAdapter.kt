/*
 * Lists download folders in a RecyclerView and can cap the list at six rows until it is expanded.
 * setItems replaces the data, getItemCount picks the visible row count from the limited flag and
 * the collapsed state, and showRemainingItems lifts the cap. Each FolderViewHolder binds one
 * folder and opens DownloadHomeActivity when tapped.
 */
package app.ui.download

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ItemsAdapter
import br.com.velrerix.domain.model.download.DownloadFolder
import br.com.velrerix.lagoinha.R
import br.com.velrerix.databinding.ItemDownloadFolderBinding
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity

class DownloadFolderAdapter(
        private val limited: Boolean
): RecyclerView.Adapter<DownloadFolderAdapter.FolderViewHolder>(), ItemsAdapter<List<DownloadFolder>> {

    /**
     * Holds the copy made in setItems, so later changes to the caller's list do not show until
     * setItems runs again.
     */
    internal var folders: List<DownloadFolder> = arrayListOf()
    /**
     * Starts true and only showRemainingItems sets it to false; setItems leaves it as it is, so
     * new data arriving after expansion is shown in full.
     */
    private var collapsed: Boolean = true

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bind(folders[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FolderViewHolder {
        return FolderViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        // A limited adapter shows only the first 6 folders while collapsed
        return when {
            // For example, with 10 folders the list shows 6 rows while collapsed and 10 once
            // expanded, while 4 folders show 4 rows either way.
            limited -> when {
                folders.size <= 6 -> folders.size
                collapsed -> 6
                else -> folders.size
            }
            else -> folders.size
        }
    }

    override fun setItems(data: List<DownloadFolder>) {
        folders = data.toList() //clone items
        notifyDataSetChanged()
    }

    fun showRemainingItems() {
        collapsed = false
        // Reports only the new rows as inserted, so with 10 folders positions 6 to 9 appear while
        // the first six stay as they are.
        notifyItemRangeInserted(6, folders.size - 6)
    }

    class FolderViewHolder(
            private val binding: ItemDownloadFolderBinding
    ): RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): FolderViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                return FolderViewHolder(
                        ItemDownloadFolderBinding.inflate(
                                layoutInflater,
                                parent,
                                false
                        )
                )
            }
        }

        fun bind(item: DownloadFolder) {
            val context = binding.root.context
            binding.item = item
            // Counts above 4 are shown as "+4" and not as the exact number, so 3 items show "3"
            // and 9 items show "+4".
            binding.filesQuantity.text = when {
                item.total_items <= 4 -> context.resources.getString(R.string.download_folder_files_quantity,  item.total_items.toString())
                else -> context.resources.getString(R.string.download_folder_files_quantity,  "+4")
            }


            binding.root.setOnClickListener {
                val intent = Intent(context, DownloadHomeActivity::class.java)
                // The folder's id, path and title are passed to the activity as Intent extras
                // under these string keys.
                intent.putExtra("DOWNLOAD_FOLDER_CONTENT_ID", item.id)
                intent.putExtra("DOWNLOAD_FOLDER_PATH", item.path)
                intent.putExtra("DOWNLOAD_FOLDER_NAME", item.title)
                context.startActivity(intent)
            }

        }

    }

}
