/*
 * Shows live channels in a RecyclerView, one data-bound row per channel. addChannels appends to
 * the backing list and redraws every row. Each bind gives the row its LiveChannelUI and routes
 * clicks on the row's container to the listener passed to the adapter.
 */
package br.com.velrerix.presentation.live.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.databinding.LiveChannelItemBinding

class LiveChannelAdapter(
    private val onClickListener: (LiveChannelUI) -> Unit
) :
    RecyclerView.Adapter<LiveChannelAdapter.ChannelViewHolder>() {

    private val channels = ArrayList<LiveChannelUI>()

    /**
     * Appends rather than replaces, so passing the same list twice shows every channel twice;
     * notifyDataSetChanged then rebinds all rows.
     */
    fun addChannels(channel: List<LiveChannelUI>) {
        channels.addAll(channel)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder.create(parent)
    }

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.bind(channels[position], onClickListener)
    }

    class ChannelViewHolder(
        private val binding: LiveChannelItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(channelUI: LiveChannelUI, onClickListener: (LiveChannelUI) -> Unit) {
            binding.channel = channelUI
            // The lambda captures this channelUI, so a recycled holder gets a listener for its new
            // channel on each bind.
            binding.channelContainer.setOnClickListener { onClickListener(channelUI) }

            // Flushes the binding at once so the row shows the new channel before it is measured,
            // not on a later frame.
            binding.executePendingBindings()
        }

        companion object {

            fun create(parent: ViewGroup): ChannelViewHolder {
                // attachToParent is false because RecyclerView adds the view itself; the parent is
                // passed so layout params are resolved.
                val binding = LiveChannelItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return ChannelViewHolder(binding)
            }
        }
    }
}
