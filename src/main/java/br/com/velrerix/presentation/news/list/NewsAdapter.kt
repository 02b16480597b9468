/*
 * Holds the news of a paged list and binds each item to a card. PagedAdapter supplies the footer
 * and its retry, while this class gives the content count, the holders and the binding. addItems
 * appends each new page after first removing the loader, and clear empties the list before a fresh
 * load.
 */
package br.com.velrerix.presentation.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.NewsItemBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.News
import br.com.velrerix.presentation.base.adapters.PagedAdapter
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.loadImage
import br.com.velrerix.presentation.base.extensions.show

/** The news list's rows (cover, title, small groups), page after page, with the paged footer below. */
class NewsAdapter(
    private val onItemClick: (News) -> Unit,
    onRetryClick: () -> Unit,
) : PagedAdapter<NewsAdapter.NewsViewHolder>(onRetryClick) {

    private val items = ArrayList<News>()

    fun addItems(news: List<News>) {
        removeLoader()
        items.addAll(news)
        // Redraws the whole list, not just the inserted range.
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Counts only the news rows; the footer is left to PagedAdapter.
     */
    override fun getContentItemCount(): Int = items.size

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
        NewsViewHolder(NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindItemViewHolder(holder: NewsViewHolder, position: Int) = holder.bind(items[position], onItemClick)

    class NewsViewHolder(private val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(news: News, onItemClick: (News) -> Unit) = with(binding) {
            tv_news_title.text = news.page.title
            // The expiration date is always hidden in this list.
            tv_expiration_date.hide()
            // A null or blank image hides the cover instead of showing the placeholder; the
            // placeholder only shows while a real address loads.
            news.page.image?.takeIf { it.isNotBlank() }?.let {
                newsImgCover.show()
                newsImgCover.loadImage(url = it, placeHolder = R.drawable.ic_placeholder_news)
            } ?: newsImgCover.hide()
            // Each name becomes a SmallGroup that has only its name set.
            val groups = news.smallGroupsNames.orEmpty().map { SmallGroup(null, it, null, null) }
            if (groups.isEmpty()) {
                newsItemSmallGroupsComponent.hide()
            } else {
                newsItemSmallGroupsComponent.show()
                newsItemSmallGroupsComponent.setup(groups, hideTitle = true)
            }
            // The click passes the whole News item, not just its page.
            mv_card.setOnClickListener { onItemClick(news) }
        }
    }
}
