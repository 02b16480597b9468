/*
 * Shows the terms passed in its arguments in a vertical list. The accept button is enabled only
 * while the checkbox is checked. Submitting sends the same terms array to an activity-shared
 * ViewModel. That ViewModel's acceptState then toggles the button, shows errors as a toast, and
 * finishes the host activity on success.
 */
package br.com.velrerix.presentation.termsofuse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.home.pro.HomeTab
import br.com.velrerix.presentation.model.Status
import config.AppConfig
import br.com.velrerix.databinding.TermsOfUseFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource
import utils.BrowserNavigator
import utils.showToast

/**
 * homeAsUp only decides whether the toolbar shows the up arrow.
 */
class TermsOfUseFragment(private val homeAsUp: Boolean = false) :
    Fragment(), HomeTab {
    /**
     * Koin's sharedViewModel scopes the ViewModel to the host activity, not to this fragment.
     */
    private val viewModel: TermsOfUseViewModel by sharedViewModel()

    private lateinit var binding: TermsOfUseFragmentBinding
    private lateinit var mAdapter: TermsOfUseAdapter
    private var termsOfUse: Array<TermsOfUse> = emptyArray()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TermsOfUseFragmentBinding.inflate(inflater)
        binding.setFragment(this)
        binding.setLifecycleOwner(viewLifecycleOwner)

        // This must run before the arguments block, because it assigns the lateinit mAdapter that
        // the block uses.
        setupRecyclerView()
        observeViewModel()

        arguments?.let {
            // The array is stored as well as shown, so submitAcceptance sends exactly the
            // displayed items.
            termsOfUse = it.getSerializable("TERMS_OF_USE_LIST") as Array<TermsOfUse>
            mAdapter.updateItems(termsOfUse.toList())
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupCheckListener()
    }

    private fun onAcceptCheckedChanged(button: CompoundButton, checked: Boolean) {
        // Unchecking the box after an error disables the button again.
        binding.acceptTermsButton.isEnabled = checked
    }

    /**
     * LOADING locks the button. ERROR unlocks it for a retry and toasts the error's message.
     * SUCCESS closes the whole host activity. Other statuses change nothing.
     */
    private fun handleState(state: Resource<*>) {
        when (state.status) {
            Status.SUCCESS -> requireActivity().finish()
            Status.LOADING -> binding.acceptTermsButton.isEnabled = false
            Status.ERROR -> {
                binding.acceptTermsButton.isEnabled = true
                requireActivity().showToast(state.error?.message)
            }
            else -> {
                // Do nothing.
            }
        }
    }

    /** The accept button's click, through the binding. */
    fun submitAcceptance() {
        viewModel.acceptTerms(termsOfUse)
        // The button is disabled immediately, so repeat taps are blocked before LOADING arrives.
        binding.acceptTermsButton.isEnabled = false
    }

    /** The subscriptions link's click, through the binding. */
    fun openSubscriptionsPage() {
        // A null or empty websiteUrl falls through to the toast. A websiteUrl of "site" opens
        // "site/assinaturas".
        AppConfig.getInstance().getConfiguration().websiteUrl.takeIf { !it.isNullOrEmpty() }?.apply {
            BrowserNavigator.open(requireActivity(), "$this/assinaturas", "")
        } ?: run {
            requireActivity().showToast(getString(R.string.error_no_subscription_url_found))
        }
    }

    private fun setupToolbar() {
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(binding.termsOfUseToolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUp)
            requireActivity().title = this@TermsOfUseFragment.getTitle()
        }
    }

    private fun setupRecyclerView() {
        with(binding.termsOfUseRecyclerView) {
            adapter = TermsOfUseAdapter().apply {
                this@TermsOfUseFragment.mAdapter = this
            }
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    private fun setupCheckListener() {
        binding.acceptTermsCheckbox.setOnCheckedChangeListener { button, checked ->
            onAcceptCheckedChanged(button, checked)
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.acceptState.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    override fun onTabShown() {}

    override fun handleBackPress(): Boolean {
        return false
    }

    override fun getTitle(): String {
        // The title is prefixed with three spaces before the string resource.
        return "   ${getString(R.string.accept_terms_toolbar_title)}"
    }

    override fun getToolbar(): Toolbar = binding.termsOfUseToolbar.toolbar
}
