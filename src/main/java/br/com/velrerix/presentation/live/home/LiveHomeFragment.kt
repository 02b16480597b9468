/*
 * Shows live channels and a paged list of transmissions, all driven by LiveHomeViewModel. When the
 * view is created, setupView wires both adapters into the layout, and then observeData and
 * observeEvents subscribe to the view model's LiveData with viewLifecycleOwner, so the observers
 * end with the view. Taps on a channel, from the adapter or from the single-channel layout, go to
 * viewModel.onChannelClick. The view model answers through channelClicks, and the fragment then
 * either shows a message or opens LiveDetailActivity. A screen-view analytics event is sent on
 * every resume.
 */
package br.com.velrerix.presentation.live.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.databinding.LiveHomeFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import event.EventObserver
import resource.Resource as Resource2
import utils.MessageHelper
import analytics.AnalyticsEventBuilder

open class LiveHomeFragment : Fragment() {

    private lateinit var binding: LiveHomeFragmentBinding
    private val viewModel: LiveHomeViewModel by viewModel()
    private val channelsAdapter = LiveChannelAdapter { viewModel.onChannelClick(it) }
    /**
     * This callback requests the next page without checking hasNextPage, unlike onLoadMore in
     * setupView.
     */
    private val transmissionsAdapter = LiveTransmissionAdapter { viewModel.loadNextTransmissions() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveHomeFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeData()
        observeEvents()
    }

    private fun observeData() {
        viewModel.apply {
            channels.observe(viewLifecycleOwner) { channels -> showChannels(channels) }

            // Transmission results go to the adapter, while loading and errors for the whole
            // screen come separately through homeState.
            transmissions.observe(viewLifecycleOwner) { resource ->
                when (resource) {
                    is Resource2.Loading -> showEmpty()
                    is Resource2.Success -> showTransmissions(resource.data)
                    is Resource2.Error -> showError(resource.message)
                    else -> Unit
                }
            }

            homeState.observe(viewLifecycleOwner, EventObserver { state ->
                when (state) {
                    is Resource2.Loading -> HomeViewStates.showLoading(binding)
                    is Resource2.Success -> HomeViewStates.showContent(binding)
                    is Resource2.Error -> HomeViewStates.showError(binding, state.message) { retry() }
                    else -> Unit
                }
            })
        }
    }

    private fun observeEvents() {
        viewModel.apply {
            channelClicks.observe(viewLifecycleOwner, EventObserver { channelUI ->
                if (channelUI.url.isNullOrEmpty()) {
                    MessageHelper.showMessage(requireContext(), binding.root, R.string.live_home_null_channel)
                } else {
                    LiveDetailActivity.start(requireActivity(), channelUI)
                }
            })

            emptyState.observe(viewLifecycleOwner, EventObserver { showEmptyState ->
                if (showEmptyState) HomeViewStates.showEmptyState(binding)
            })
        }
    }

    private fun showChannels(channels: List<LiveChannelUI>) {
        if (channels.isNotEmpty()) {
            // Two or more channels fill the adapter, exactly one is bound into its own
            // single-channel view with the same click route, and an empty list shows the
            // no-channels state.
            if (channels.size > 1) channelsAdapter.addChannels(channels)
            else HomeBindingHelpers.bindSingleChannel(binding, channels.first()) { viewModel.onChannelClick(it) }
        } else {
            HomeViewStates.showNoChannels(binding)
        }
    }

    private fun showTransmissions(transmissions: List<LiveTransmissionUI>) {
        if (transmissions.isNotEmpty()) transmissionsAdapter.addTransmissions(transmissions)
        else HomeViewStates.showNoTransmissions(binding)
    }

    private fun showError(errorMessage: String) {
        transmissionsAdapter.showError(errorMessage)
    }

    private fun showEmpty() {
        transmissionsAdapter.showEmpty()
    }

    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            put("screen_name", "live_home")
        }.send(requireContext(), "screen_view")
    }

    private fun setupView() {
        HomeBindingHelpers.bindChannels(binding, channelsAdapter)

        HomeBindingHelpers.setupTransmissions(
            binding = binding,
            adapter = transmissionsAdapter,
            isLoading = { viewModel.isLoadingTransmissions },
            onLoadMore = { if (viewModel.hasNextPage) viewModel.loadNextTransmissions() }
        )
    }

    companion object {
        const val TAG = "LiveHomeFragment"

        fun create() = LiveHomeFragment().apply {
            // Sets an empty bundle so arguments is not null even though no parameters are passed.
            arguments = bundleOf()
        }
    }
}
