/*
 * Shows the home tab of a live channel's detail screen and wires its share panel, using a
 * LiveDetailViewModel shared with the host activity. The fragment observes the channel to show or
 * hide its small groups, and observes the view model's share events and share status. When the
 * user picks a share option, the option is stored and the view model is asked to share. A
 * successful share status then launches a ShareLauncher limited to that option's package, while
 * copy actions put text on the clipboard and show a toast.
 */
package br.com.velrerix.presentation.live.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.share.model.ShareOption
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareLauncher
import sharepanel.ShareConfiguration
import sharepanel.ShareOptionListener
import br.com.velrerix.databinding.FragmentLiveDetailHomeBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import util.ClipboardUtils
import event.EventObserver
import resource.Resource
import utils.MessageHelper
import utils.ToastUtils

internal class LiveDetailHomeFragment : Fragment(), ShareOptionListener {
    /**
     * Koin's sharedViewModel scopes this instance to the activity, so other fragments in the same
     * activity see the same channel and share state.
     */
    private val viewModel by sharedViewModel<LiveDetailViewModel>()
    /**
     * Written in onOptionSelected before share() is called, and read later in onShareResult; while
     * it is null, ShareLauncher gets a null package list.
     */
    private var selectedShareOption: ShareOption? = null
    private lateinit var binding: FragmentLiveDetailHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveDetailHomeBinding.inflate(inflater).apply {
            viewModel = this@LiveDetailHomeFragment.viewModel
            lifecycleOwner = this@LiveDetailHomeFragment
            // Flushes the bindings right away, so the layout shows current view-model values
            // before the view is returned.
            executePendingBindings()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer uses viewLifecycleOwner, so they can only be registered once the view
        // exists, which is why this happens here rather than in onCreateView.
        observeShareEvents()
        observeShareStatus()
        setupShareComponent()
        observeChannel()
    }

    override fun onOptionSelected(option: ShareOption) {
        selectedShareOption = option
        viewModel.share()
    }

    override fun onCopyTextSelected() {
        // Prefers the channel's shareText and falls back to its link when shareText is null or
        // empty. For example, a shareText of "" copies the link instead. If there is no channel,
        // null is passed as the text.
        ClipboardUtils.copy(context, getString(R.string.share_copy_text_label), viewModel.channelLiveData.value?.shareText?.takeIf { !it.isNullOrEmpty() } ?: viewModel.channelLiveData.value?.link)
        ToastUtils.showToast(requireActivity(), getString(R.string.share_copy_text_label))
    }

    private fun observeShareEvents() {
        viewModel.shareEvents.observe(
            viewLifecycleOwner,
            EventObserver { (type, data) ->
                val shareTitle: String = getString(R.string.live_detail_home_hint_share_title)
                when (type) {
                    LiveDetailViewModel.ShareType.COPY -> copyToClipboard(data)
                    // These types trigger another share() call, whose result comes back through
                    // shareStatusLiveData and uses whichever option was last stored in
                    // selectedShareOption.
                    LiveDetailViewModel.ShareType.FACEBOOK, LiveDetailViewModel.ShareType.TELEGRAM, LiveDetailViewModel.ShareType.WHATS_APP -> viewModel.share()
                    else -> {
                        // Do nothing.
                    }
                }
            }
        )
    }

    private fun setupShareComponent() {
        with(binding.shareComponent) {
            setConfiguration(
                ShareConfiguration(
                    showCopyTextOption = true,
                    options = listOf(
                        ShareOption.FACEBOOK,
                        ShareOption.TELEGRAM,
                        ShareOption.TWITTER,
                        ShareOption.WHATSAPP
                    ),
                    shareOptionListener = this@LiveDetailHomeFragment
                )
            )
        }
    }

    private fun copyToClipboard(text: String) {
        ClipboardUtils.copy(
            context,
            getString(R.string.live_detail_home_copy_clipboard_title),
            text
        )

        ToastUtils.showToast(
            requireActivity(),
            getString(R.string.live_detail_home_copy_clipboard_message)
        )
    }

    private fun observeChannel() {
        viewModel.channelLiveData.observe(viewLifecycleOwner) { onChannelChanged(it) }
    }

    private fun observeShareStatus() {
        viewModel.shareStatusLiveData.observe(viewLifecycleOwner) { onShareResult(it) }
    }

    private fun onChannelChanged(channel: LiveChannelUI?) {
        showSmallGroups(channel?.smallGroups)
    }

    private fun onShareResult(resource: Resource<Any?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // The cast assumes a SUCCESS resource always carries ShareContent; any other data,
                // or null, throws at runtime.
                val shareContent = resource.data as ShareContent
                ShareLauncher(
                    requireContext(),
                    shareContent,
                    selectedShareOption?.let { listOf(it.sharePackage) }
                ).launch()
            }

            Status.ERROR -> MessageHelper.showError(requireContext(), binding.root, R.string.share_error)
            else -> { /* Do nothing */ }
        }
    }

    private fun showSmallGroups(smallGroups: List<SmallGroup>?) {
        binding.liveHomeTransmissionItemSmallGroupsComponent.apply {
            // A null or empty list hides the component, so no empty small-groups section is shown.
            if (smallGroups.isNullOrEmpty()) {
                hide()
            } else {
                setup(smallGroups, null, null, false)
            }
        }
    }

    companion object {
        private val TAG = LiveDetailHomeFragment::class.java.toString()

        /**
         * Attaches an empty arguments bundle, because the fragment takes no parameters.
         */
        fun newInstance(): Fragment = LiveDetailHomeFragment().apply { arguments = bundleOf() }
    }
}
