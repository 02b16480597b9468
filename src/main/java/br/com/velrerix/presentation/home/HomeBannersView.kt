/*
 * A horizontal RecyclerView with its own inline adapter. PagerSnapHelper makes each swipe settle
 * on exactly one banner. setBanners replaces the list and redraws every row.
 */
package br.com.velrerix.presentation.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.loadImage
import utils.BrowserNavigator

/**
 * The home's banner carousel: one whole banner at a time, swiped sideways; a banner with a page
 * opens it in the browser.
 */
class HomeBannersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Read by the adapter and replaced only through setBanners.
     */
    private var banners: List<BannerUI> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = banners.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(
                ImageView(parent.context).apply {
                    // The image fills the whole carousel, so one banner covers the width.
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            ) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val banner = banners[position]
                (holder.itemView as ImageView).loadImage(banner.image, placeHolder = R.drawable.ic_placeholder_news)
                // A null or blank link makes the tap do nothing.
                holder.itemView.setOnClickListener { banner.url?.takeIf { it.isNotBlank() }?.let { open(it) } }
            }
        }
    }

    private fun open(url: String) {
        var host = context
        // A view's context may be a ContextWrapper, so this unwraps base contexts until it finds
        // an Activity. If there is none, the banner does not open.
        while (host !is Activity && host is ContextWrapper) host = host.baseContext
        (host as? Activity)?.let { BrowserNavigator.open(it, url, null) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBanners(banners: List<BannerUI>) {
        this.banners = banners
        // The adapter has no ids or diff, so every row is rebound.
        adapter?.notifyDataSetChanged()
    }
}
