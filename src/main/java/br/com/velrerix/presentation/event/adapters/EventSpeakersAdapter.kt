/*
 * Lists an event's speakers through ListAdapter, so submitList diffs the old and new lists in the
 * background and only changed rows rebind. Each row shows the speaker's name and photo, with
 * separate listeners for the photo and the see-more control.
 */
package br.com.velrerix.presentation.event.adapters

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.loadImage
import br.com.velrerix.presentation.event.model.EventSpeakerModel

/** An event's speakers: "see more" opens the speaker's sheet, a tap on a loaded photo shows it whole. */
class EventSpeakersAdapter(
    private val onSeeMoreClick: (EventSpeakerModel) -> Unit,
    private val onPhotoClick: (String, Drawable) -> Unit,
) : ListAdapter<EventSpeakerModel, EventViewHolder>(object : DiffUtil.ItemCallback<EventSpeakerModel>() {
    /**
     * Rows are matched by speaker id, so a speaker keeps its row across lists.
     */
    override fun areItemsTheSame(oldItem: EventSpeakerModel, newItem: EventSpeakerModel) = oldItem.id == newItem.id

    /**
     * Contents count as equal only for the same instance, so a rebuilt model with the same id
     * still rebinds its row.
     */
    override fun areContentsTheSame(oldItem: EventSpeakerModel, newItem: EventSpeakerModel) = oldItem === newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, R.layout.event_speaker_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val speaker = getItem(position)
        holder.text(R.id.event_speaker_item_name, speaker.name)
        holder.find<ImageView>(R.id.event_speaker_item_photo).apply {
            loadImage(speaker.photo)
            setOnClickListener { view ->
                val photo = speaker.photo
                val drawable = (view as ImageView).drawable
                if (photo != null && drawable != null) onPhotoClick(photo, drawable)
            }
        }
        holder.itemView.findViewById<android.view.View>(R.id.event_speaker_item_see_more).setOnClickListener { onSeeMoreClick(speaker) }
    }
}
