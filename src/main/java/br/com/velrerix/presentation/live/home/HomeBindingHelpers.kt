package br.com.velrerix.presentation.live.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.LiveHomeFragmentBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.live.LiveChannelUI

/** Sets up the live home's lists: the channels in a row (or one channel's card) and the paged transmissions. */
object HomeBindingHelpers {

    fun bindChannels(binding: LiveHomeFragmentBinding, adapter: LiveChannelAdapter) = with(binding.liveHomeChannels) {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.adapter = adapter
    }

    fun bindSingleChannel(binding: LiveHomeFragmentBinding, channel: LiveChannelUI, onClick: (LiveChannelUI) -> Unit) =
        with(binding) {
            liveHomeChannels.hide()
            liveHomeSingleChannel.channel = channel
            liveHomeSingleChannel.channelContainer.setOnClickListener { onClick(channel) }
            liveHomeSingleChannel.executePendingBindings()
            liveHomeSingleChannel.root.show()
        }

    /** [onLoadMore] is asked for when the list is scrolled to its end and no page is loading. */
    fun setupTransmissions(
        binding: LiveHomeFragmentBinding,
        adapter: LiveTransmissionAdapter,
        isLoading: () -> Boolean,
        onLoadMore: () -> Unit,
    ) = with(binding.liveHomeTransmissions) {
        val manager = LinearLayoutManager(context)
        layoutManager = manager
        this.adapter = adapter
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isLoading() && manager.findLastVisibleItemPosition() >= manager.itemCount - 1) onLoadMore()
            }
        })
    }
}
