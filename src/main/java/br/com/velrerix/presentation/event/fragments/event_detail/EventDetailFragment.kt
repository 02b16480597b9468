/*
 * Shows the main event detail screen from the activity-shared EventDetailViewModel: on a
 * successful state it binds the EventDetailModel, the small groups component and the cover
 * banners. Button clicks and the share menu item only forward to the view model. The share outcome
 * comes back through its shareContent LiveData, which either opens the share launcher or shows an
 * error message.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.gone
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.FragmentEventDetailBinding
import app.event.Event
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareLauncher
import utils.MessageHelper

class EventDetailFragment : Fragment() {

    /**
     * sharedViewModel returns the instance scoped to the activity, so fragments in the same
     * activity, such as the contact fragment, render one loaded state.
     */
    private val viewModel: EventDetailViewModel by sharedViewModel()
    lateinit var binding: FragmentEventDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call onCreateOptionsMenu is never invoked and the share action would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_event_detail, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_share -> {
            // The result is not handled here; observeShareContent reacts when shareContent
            // changes.
            viewModel.share()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventDetailBinding.inflate(inflater)

        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner) { resourceEvent ->
            if (resourceEvent.status == Status.SUCCESS) {
                val eventDetailModel = resourceEvent.data as? EventDetailModel

                if (eventDetailModel != null) {
                    binding.model = eventDetailModel
                    bindSmallGroups(eventDetailModel.event)

                    // A null banner list hides the cover view entirely; otherwise a missing color
                    // falls back to transparent.
                    if (eventDetailModel.banners != null) {
                        binding.eventDetailCoverBannerView.setBackgroundColor(eventDetailModel.color?.getColor() ?: Color.TRANSPARENT)
                        binding.eventDetailCoverBannerView.setBanners(eventDetailModel.banners)
                    } else {
                        binding.eventDetailCoverBannerView.gone()
                    }
                }
            }
        }

        binding.btnPrimary.setOnClickListener {
            viewModel.onPrimaryActionClick()
        }

        binding.btnTertiary.setOnClickListener {
            viewModel.onTertiaryActionClick()
        }

        binding.btnSecondary.setOnClickListener {
            viewModel.onSecondaryActionClick()
        }

        // Registered with viewLifecycleOwner like the state observer, so it stops when the view is
        // destroyed and is added again each time the view is recreated.
        observeShareContent()
    }

    private fun observeShareContent() {
        viewModel.shareContent.observe(viewLifecycleOwner) { result ->
            if (result.status == Status.SUCCESS) {
                // The share text is read from the state's current value rather than from the share
                // result, and becomes an empty string when no EventDetailModel is loaded.
                ShareLauncher(
                    requireContext(),
                    result.data as ShareContent
                ).launch(
                    (viewModel.state.value?.data as? EventDetailModel)?.shareText ?: ""
                )
            } else if (result.status == Status.ERROR) {
                MessageHelper.showMessage(requireContext(), binding.root, R.string.share_error)
            }
        }
    }

    private fun bindSmallGroups(event: Event) {
        // A null or empty small group list hides the component; the !! below relies on this check.
        if (event.smallGroups?.isNotEmpty() == true) {
            binding.eventDetailSmallGroupsComponent.setup(event.smallGroups!!, null, null, false)
        } else {
            binding.eventDetailSmallGroupsComponent.gone()
        }
    }
}
