/*
 * Lists live transmissions in a paged RecyclerView. PagedAdapter receives the retry callback, and
 * this class fills in content rows through the onCreateItemViewHolder, getContentItemCount and
 * onBindItemViewHolder hooks. addTransmissions calls PagedAdapter's removeLoader, appends a page
 * and redraws. Each row binds title, subtitle, day, month and an optional small-groups component.
 */
package br.com.velrerix.presentation.live.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.base.adapters.PagedAdapter
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.databinding.LiveTransmissionItemBinding

class LiveTransmissionAdapter(
    onRetryClickListener: () -> Unit
) :
    PagedAdapter<LiveTransmissionAdapter.TransmissionViewHolder>(onRetryClickListener) {

    private val transmissions = ArrayList<LiveTransmissionUI>()

    fun addTransmissions(transmission: List<LiveTransmissionUI>) {
        removeLoader()
        // Pages are appended, so passing the same page twice shows it twice.
        transmissions.addAll(transmission)
        notifyDataSetChanged()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): TransmissionViewHolder {
        return TransmissionViewHolder.create(parent)
    }

    override fun getContentItemCount(): Int = transmissions.size

    override fun onBindItemViewHolder(
        holder: TransmissionViewHolder,
        position: Int
    ) {
        // Here position indexes the transmissions list directly.
        holder.bind(transmissions[position])
    }

    class TransmissionViewHolder(
        private val binding: LiveTransmissionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(transmission: LiveTransmissionUI) {
            binding.title.text = transmission.title
            binding.subtitle.text = transmission.subtitle
            binding.day.text = transmission.day
            binding.month.text = transmission.month

            bindSmallGroups(transmission)

            binding.executePendingBindings()
        }

        private fun bindSmallGroups(ui: LiveTransmissionUI) {
            // Null and empty lists both hide the component. The else branch shows it again because
            // a recycled holder may still be hidden from an earlier row.
            if (ui.smallGroups.isNullOrEmpty()) {
                binding.liveHomeTransmissionItemSmallGroupsComponent.hide()
            } else {
                binding.liveHomeTransmissionItemSmallGroupsComponent.show()
                binding.liveHomeTransmissionItemSmallGroupsComponent.setup(ui.smallGroups, 0, 0, true)
            }
        }

        companion object {

            fun create(parent: ViewGroup): TransmissionViewHolder {
                // attachToParent is false because RecyclerView adds the view itself.
                val binding = LiveTransmissionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return TransmissionViewHolder(binding)
            }
        }
    }
}
