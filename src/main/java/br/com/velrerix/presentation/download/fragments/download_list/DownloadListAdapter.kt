/*
 * Feeds a paged list of downloads into a RecyclerView, wrapping each Download in a
 * DownloadListModel that the row binding observes. Pages arrive through onPageLoaded: a page with
 * offset zero replaces the list, any later offset appends to it, and pageInfo keeps the last
 * page's meta. updateDownload refreshes the status of rows whose id matches. The cardLayout flag,
 * fixed at construction, picks which of the two row layouts every row uses.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

import br.com.velrerix.databinding.DownloadListCardItemBinding
import br.com.velrerix.databinding.DownloadListItemBinding

import adapter.LoadMoreAdapter

import paging.PageDataListener

import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta

class DownloadListAdapter(
    private val listener: DownloadListModelListener,
    private val downloadFileManagement: DownloadFileManagement,
    private val cardLayout: Boolean
) : LoadMoreAdapter(), PageDataListener<CellMaterialsPage<Download>> {

    /**
     * Backing list for the content rows; the positions passed to bind and to the notify calls
     * index into it.
     */
    private var models = mutableListOf<DownloadListModel>()

    /**
     * Meta of the last page that got past the empty-page early return; null before then, and clear
     * leaves it unchanged.
     */
    private var pageInfo: CellMaterialsPageMeta? = null

    /**
     * Empties the rows with a full redraw; pageInfo is kept, so a later page with a non-zero
     * offset still appends.
     */
    fun clear() {
        models.clear()
        notifyDataSetChanged()
    }

    override fun getContentItemCount(): Int = models.size

    /**
     * The two holder types share no base type beyond ViewHolder, so each is checked on its own;
     * any other holder is left unbound.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is DownloadViewHolder) {
            holder.bind(models[position])
        } else if (holder is DownloadViewHolder.DownloadCardViewHolder) {
            holder.bind(models[position])
        }
    }

    /**
     * viewType is ignored, so every row uses the layout chosen by cardLayout; group must be
     * non-null or the !! throws.
     */
    override fun onCreateContentViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (cardLayout.not()) {
            DownloadViewHolder.create(group!!)
        } else {
            DownloadViewHolder.DownloadCardViewHolder.create(group!!)
        }
    }

    override fun onPageLoaded(data: CellMaterialsPage<Download>) {
        // Marks the load-more request as finished before anything else, including the empty-page
        // return.
        setLoaded()
        // An empty page empties the list when no page has been applied yet or its offset is 0; an
        // empty page at a later offset falls through and appends nothing, inserting 0 rows.
        if (data.items.isEmpty()) {
            if (pageInfo == null || data.meta.offset == 0L) {
                models.clear()
                notifyDataSetChanged()
                return
            }
        }

        pageInfo = data.meta

        // A non-zero offset means a following page: append instead of replacing
        if (pageInfo != null && data.meta.offset != 0L) {
            // The old size is the start position of the new rows, e.g. 20 existing rows plus a
            // 10-item page inserts positions 20 to 29.
            val count = models.size

            val downloadModels = data.items.map {
                DownloadListModel(
                    download = it,
                    listener = listener,
                    downloadFileManagement = downloadFileManagement
                )
            }

            models.addAll(downloadModels)

            notifyItemRangeInserted(count, downloadModels.size)
        } else {
            // Offset 0 is a fresh first page, so earlier rows are dropped and the whole view is
            // redrawn.
            models.clear()

            val downloadModels = data.items.map {
                DownloadListModel(
                    download = it,
                    listener = listener,
                    downloadFileManagement = downloadFileManagement
                )
            }

            models.addAll(downloadModels)

            notifyDataSetChanged()
        }
    }

    /**
     * Updates every row whose id matches item: it re-reads the status through the passed
     * management, re-attaches the status callback and redraws only that row.
     */
    fun updateDownload(item: Download, downloadFileManagement: DownloadFileManagement) {
        models.forEachIndexed { index, downloadListModel ->
            if (downloadListModel.downloadId == item.id) {
                downloadListModel.updateDownloadStatus(downloadFileManagement = downloadFileManagement)
                downloadListModel.setUpdateButtonTextToEntity()
                notifyItemChanged(index)
            }
        }
    }

    class DownloadViewHolder(private val binding: DownloadListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DownloadListModel) {
            // The row context must be a LifecycleOwner or this cast throws; the owner lets the
            // binding observe the model's LiveData.
            binding.setLifecycleOwner(itemView.context as LifecycleOwner)
            binding.setItem(item)
        }

        class DownloadCardViewHolder(private val binding: DownloadListCardItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(item: DownloadListModel) {
                binding.setLifecycleOwner(itemView.context as LifecycleOwner)
                binding.setItem(item)
            }

            companion object {
                fun create(parent: ViewGroup): DownloadCardViewHolder {
                    return DownloadCardViewHolder(
                        DownloadListCardItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
            }
        }

        companion object {
            /**
             * Inflates without attaching to parent, since RecyclerView attaches the row view
             * itself.
             */
            fun create(parent: ViewGroup): DownloadViewHolder {
                return DownloadViewHolder(
                    DownloadListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}
