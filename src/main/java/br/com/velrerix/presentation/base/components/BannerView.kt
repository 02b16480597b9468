/*
 * Serves the list of image addresses through an anonymous adapter that makes a full-size,
 * centre-cropped ImageView per page and loads each address into it with loadImage. A horizontal
 * LinearLayoutManager with a PagerSnapHelper makes each swipe settle on one banner. setBanners
 * swaps the list in and redraws every page.
 */
package br.com.velrerix.presentation.base.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.base.extensions.loadImage

/** A row of banner images (their addresses), one whole banner at a time, swiped sideways. */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var banners: List<String> = emptyList()

    init {
        // The layout is not reversed, so the first banner sits at the start.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = banners.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(
                ImageView(parent.context).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            ) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as ImageView).loadImage(banners[position])
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBanners(banners: List<String>) {
        this.banners = banners
        // The old and new lists are not compared, so every page is redrawn; an empty list shows
        // nothing.
        adapter?.notifyDataSetChanged()
    }
}
