/*
 * Lists an event's speakers and wires the two actions each row offers. Once the view exists,
 * setupList creates the adapter and RecyclerView, and then the fragment observes the shared
 * EventDetailViewModel state. Each successful EventDetailModel hands its speaker list to the
 * adapter, or hides the view when the list is empty. A row's more-info action goes back to the
 * view model as a navigation request, while an image tap opens a dialog that loads the image URL
 * into a zoomable PhotoView.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.event.adapters.EventSpeakersAdapter
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventSpeakerModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import br.com.velrerix.databinding.EventSpeakersFragmentBinding
import decoration.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource

class EventSpeakersFragment : Fragment() {
    private val viewModel by sharedViewModel<EventDetailViewModel>()
    private lateinit var binding: EventSpeakersFragmentBinding

    /**
     * Nullable because it is only created in setupList, and submitList reaches it through a safe
     * call.
     */
    private var adapter: EventSpeakersAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventSpeakersFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before observing so the adapter exists when the first state arrives.
        setupList()

        viewModel.state.observe(viewLifecycleOwner) {
            onSpeakersLoaded(it)
        }
    }

    private fun onSpeakersLoaded(resource: Resource<*>) {
        // Loading and error states are ignored and the list stays as it was. Data that is not an
        // EventDetailModel, or that has null speakers, is skipped too.
        if (resource.status == Status.SUCCESS) {
            (resource.data as? EventDetailModel)?.speakers?.let { speakers ->
                if (speakers.isEmpty()) {
                    // Applied to binding.root, so it acts on the fragment's whole view rather than
                    // on the RecyclerView alone.
                    binding.root.hide()
                } else {
                    adapter?.submitList(speakers)
                }
            }
        }
    }

    private fun setupList() {
        adapter = EventSpeakersAdapter(::onSeeMoreInfoClick, ::showImageFullScreen)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // Spacing comes from padding_or_margin_small in pixels, truncated to an Int, so 8.75
            // becomes 8.
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimension(R.dimen.padding_or_margin_small)
                        .toInt(),
                    false,
                    false
                )
            )
            // Qualified because inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@EventSpeakersFragment.adapter
        }
    }

    private fun onSeeMoreInfoClick(speaker: EventSpeakerModel) {
        // The speaker is handed to the shared view model, which decides what to open. This
        // fragment shows nothing itself.
        viewModel.navigate(EventDetailNavigationOptions.SEE_MORE_SPEAKER_INFO, speaker)
    }

    private fun showImageFullScreen(imageUrl: String, imageDrawable: Drawable) {
        // The builder uses the hosting activity, but the image request below uses the application
        // context, so it is not tied to this fragment's lifecycle.
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = layoutInflater
        // Inflated with a null parent because AlertDialog attaches the view itself through
        // setView.
        val dialogView = inflater.inflate(R.layout.event_custom_image_layout, null)
        val photoView = dialogView.findViewById<PhotoView>(R.id.event_custom_image_layout_image_view)
        val closeButton = dialogView.findViewById<AppCompatImageView>(R.id.event_custom_image_layout_close_button)

        // Declared before show so the close listener can capture it. It is assigned when show
        // returns, before any click can arrive.
        var alertDialog: AlertDialog? = null

        // Set up glide to load the image into the photo view
        Glide.with(requireActivity().applicationContext)
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                // Returning true tells Glide the result is handled, so it does not set the
                // drawable into photoView itself. The manual setImageDrawable is what shows the
                // image.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    photoView.setImageDrawable(resource)
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true skips Glide's own failure handling on the target, so a failed
                    // load leaves the PhotoView empty with no error image.
                    return true
                }
            })
            .into(photoView)

        closeButton.setOnClickListener { alertDialog?.dismiss() }

        dialogBuilder.setView(dialogView)
        alertDialog = dialogBuilder.show()
    }
}
