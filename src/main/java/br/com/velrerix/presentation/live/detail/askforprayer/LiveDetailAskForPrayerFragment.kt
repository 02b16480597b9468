/*
 * Shows a prayer-request form bound through data binding to LiveDetailAskForPrayerViewModel, with
 * the category names fed into an autocomplete dropdown. A submit click asks the view model to send
 * only when a user is logged in; otherwise it opens a login dialog. The view model's viewState
 * drives a loading indicator, and its sendResult tells the host activity that the request went
 * out. Observers and click listeners are set in onViewCreated, after onCreateView has inflated the
 * binding they use.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import config.AppConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.showLoading
import br.com.velrerix.presentation.live.detail.LiveDetailHost
import br.com.velrerix.databinding.FragmentLiveDetailAskForPrayerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resource.Resource
import utils.DialogUtils

open class LiveDetailAskForPrayerFragment : Fragment() {

    lateinit var binding: FragmentLiveDetailAskForPrayerBinding

    /**
     * The boolean that newInstance stores in the arguments is passed to the view model's
     * constructor; without arguments it falls back to false.
     */
    val viewModel: LiveDetailAskForPrayerViewModel by viewModel {
        parametersOf(arguments?.getBoolean(ASK_FOR_PRAYER_IN_LIVE_KEY) ?: false)
    }

    open fun observeCategories() {
        viewModel.formModel.getCategoryNames().observe(viewLifecycleOwner) { list ->
            bindCategories(list)
        }
    }

    /**
     * Each emission of the name list replaces the adapter, and setListSelection(0) points the
     * dropdown at the first name.
     */
    private fun bindCategories(categories: List<String>) {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_autocomplete_textview_donnation,
            categories
        )
        binding.categoryAutocomplete.apply {
            setAdapter(adapter)
            setListSelection(0)
        }
    }

    fun observeViewModel() {
        observeEvents()
        observeCategories()
    }

    fun observeEvents() {
        viewModel.viewState.observe(viewLifecycleOwner) { observeAskForPrayerSent(it) }
        viewModel.sendResult.observe(viewLifecycleOwner) { observeAskForPrayerSuccess() }
    }

    /**
     * The host activity must implement LiveDetailHost; otherwise this cast throws
     * ClassCastException.
     */
    private fun observeAskForPrayerSuccess() {
        (requireActivity() as LiveDetailHost).onPrayerRequestSent()
    }

    /**
     * Only Loading causes a visible change here; every other state leaves the screen as it is.
     */
    private fun observeAskForPrayerSent(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Loading -> showLoading()
            else -> {
                // no op
            }
        }

    }

    fun isUserLoggedIn() = AppConfig.getInstance().getUser() != null

    fun submitPrayer() {
        if (isUserLoggedIn()) viewModel.sendAskForPrayer()
        else showLoginDialog()
    }

    fun setupClickListeners() {
        binding.submitButton.setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View?) {
        submitPrayer()
    }

    fun showLoginDialog() {
        DialogUtils.loginRequiredDialog(requireActivity(), REQUEST_CODE_SIGN_IN).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLiveDetailAskForPrayerBinding.inflate(inflater).apply {
            viewModel = this@LiveDetailAskForPrayerFragment.viewModel
            // executePendingBindings applies the view model's current values at once instead of
            // waiting for the next frame.
            lifecycleOwner = this@LiveDetailAskForPrayerFragment
            executePendingBindings()
        }
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again its errors are cleared, and if viewState holds no
        // value it is also reset to Empty through clearForm.
        if (!hidden && viewModel.viewState.value == null) {
            viewModel.clearForm()
        } else if (!hidden) {
            viewModel.formModel.clearErrors()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use viewLifecycleOwner, which exists only after the view has been created.
        observeViewModel()
        setupClickListeners()
    }

    companion object {
        private const val ASK_FOR_PRAYER_IN_LIVE_KEY = "br.com.velrerix.is_prayer_request_in_live_key"
        private const val REQUEST_CODE_SIGN_IN = 10001

        val tag: String
            get() = LiveDetailAskForPrayerFragment::class.java.toString()

        fun newInstance(isPrayerRequestInLive: Boolean = false): Fragment =
            LiveDetailAskForPrayerFragment().apply {
                arguments = bundleOf(
                    ASK_FOR_PRAYER_IN_LIVE_KEY to isPrayerRequestInLive
                )
            }
    }
}
