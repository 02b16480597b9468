/*
 * Shows news items in a RecyclerView list: the adapter takes items from HomeAdapter by position
 * and passes each one, with the shared click callback, to NewsViewHolder.bind. Binding fills the
 * text, loads or hides the cover image, then sets up the small group component. It also shifts the
 * info container's horizontal bias depending on whether any small groups exist.
 */
package br.com.velrerix.presentation.home.starter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.loadImage
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.HomeAdapter

import com.bumptech.glide.load.engine.DiskCacheStrategy

import br.com.velrerix.databinding.NewsItemBinding

import newsui.NewsUI

class NewsAdapter(
    private val onClickListener: ((NewsUI) -> Unit)
) : HomeAdapter<NewsAdapter.NewsViewHolder>() {

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // getItem comes from HomeAdapter; every holder gets the same callback, which receives the
        // clicked item.
        holder.bind(getItem(position), onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder.create(parent)

    class NewsViewHolder(private val binding: NewsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            news: NewsUI,
            onClickListener: ((NewsUI) -> Unit)
        ) = with(binding) {
            tv_news_title.text = news.title
            tv_expiration_date.text = news.expirationDate
            // A null or blank imageUrl hides the cover, so a recycled holder does not keep showing
            // the previous item's image.
            news.imageUrl?.takeIf { it.isNotBlank() }?.let {
                newsImgCover.show()
                newsImgCover.loadImage(
                    url = news.imageUrl,
                    placeHolder = R.drawable.ic_placeholder_news,
                    diskCacheStrategy = DiskCacheStrategy.DATA
                )
            } ?: newsImgCover.hide()

            mv_card.setOnClickListener {
                onClickListener(news)
            }

            // Forces the pending binding changes to apply now instead of on the next frame.
            executePendingBindings()

            bindSmallGroups(news)
        }

        // Writes the params back through the setter, so the view lays out again with the new bias.
        private fun setHorizontalBias(bias: Float) = with(binding) {
            (newsInfoContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.horizontalBias = bias
            }.also {
                binding.newsInfoContainer.layoutParams = it
            }
        }

        private fun bindSmallGroups(news: NewsUI) = with(binding) {
            // Without small groups the component is hidden and the info container sits at bias
            // 0.4. With any small groups, the bias goes to 0.0, pinning the container to the
            // start.
            if (news.smallGroups.isNullOrEmpty()) {
                newsItemSmallGroupsComponent.hide()
                setHorizontalBias(0.4f)
            } else {
                setHorizontalBias(0.0f)
                newsItemSmallGroupsComponent.show()
                newsItemSmallGroupsComponent.setup(
                    news.smallGroups.map { micro ->
                        SmallGroup(null, micro, null, null)
                    },
                    0,
                    0,
                    true,
                    true
                )
            }
        }

        companion object {

            /**
             * attachToRoot is false because RecyclerView attaches the holder's view itself.
             */
            fun create(parent: ViewGroup): NewsViewHolder =
                NewsViewHolder(
                    NewsItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }
}
