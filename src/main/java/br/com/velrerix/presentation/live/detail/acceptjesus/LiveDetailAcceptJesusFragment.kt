package br.com.velrerix.presentation.live.detail.acceptjesus

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.hideKeyboard
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.live.detail.LiveDetailNavigation
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import br.com.velrerix.databinding.LiveDetailAcceptJesusBinding
import datepicker.DatePickerController
import event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.Resource

/**
 * A [Fragment] for showing a form that allows the user to accept Jesus during streaming.
 */
class LiveDetailAcceptJesusFragment : Fragment() {
    companion object {
        val TAG: String = LiveDetailAcceptJesusFragment::class.java.toString()
        const val MAX_LENGTH = 8
        private const val TRANSMISSION_RESOURCE_URI = "transmission_resource_uri"

        /**
         * Creates a new instance of [LiveDetailAcceptJesusFragment].
         */
        fun newInstance(transmissionResourceUri: String): Fragment = LiveDetailAcceptJesusFragment().apply {
            // The resource URI is kept in the arguments, so a fragment the system remakes has it.
            arguments = bundleOf(TRANSMISSION_RESOURCE_URI to transmissionResourceUri)
        }
    }

    private val transmissionResourceUri get() = requireArguments().getString(TRANSMISSION_RESOURCE_URI).orEmpty()

    private val viewModel by viewModel<LiveDetailAcceptJesusViewModel>()

    private lateinit var binding: LiveDetailAcceptJesusBinding
    private var backCallback: OnBackPressedCallback? = null
    private var datePicker: DatePickerController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveDetailAcceptJesusBinding.inflate(inflater).apply {
            viewmodel = viewModel
            lifecycleOwner = this@LiveDetailAcceptJesusFragment
        }

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Form states are cleared on hide, but the entered data is kept.
        if (hidden) viewModel.clearErrors()

        // While hidden, back presses must not be caught here. Disabling the callback lets other
        // handlers receive them until the fragment is shown again.
        backCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupListeners()
        setupDatePicker()
    }

    private fun setupViewModel() {
        observeViewModel()
    }

    private fun observeViewModel() {
        observeFormEvents()
        observeStates()
    }

    private fun observeFormEvents() {
        // Observe data updates.
        viewModel.model.cellphoneWithCountryCode.observe(viewLifecycleOwner) {
            // Pushes the stored number into the country picker, which also fills the linked phone
            // field.
            binding.ccpName.fullNumber = it
        }

        // Observe form error states.
        viewModel.acceptJesusEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                showForm()
            }
        )
    }

    private fun observeStates() {
        viewModel.acceptJesusResultLiveData.observe(viewLifecycleOwner) { onStateChanged(it) }
    }

    /**
     * Handles the state changes.
     *
     * @param state The new state.
     */
    private fun onStateChanged(state: Resource<Any?>) {
        when (state) {
            is Resource.Loading -> {
                // The form is about to be hidden, so an open keyboard would otherwise stay over
                // the loading view.
                hideKeyboard()
                showLoading()
            }
            is Resource.Success -> showSuccessFeedback()
            is Resource.Error -> showErrorFeedback()
            else -> Unit
        }
    }

    /**
     * Restarts the form and shows it again.
     */
    private fun restart() {
        resetForm()
        showForm()
    }

    /**
     * Resets the accept Jesus form.
     */
    private fun resetForm() {
        // Scrolls back to the top so the restarted form opens at its first field.
        binding.liveDetailAcceptJesusScrollView.scrollTo(0, 0)
        // Unchecking fires the switch listener with isChecked false, which does nothing, so the
        // policy is not shown on reset.
        binding.swAllergy.isChecked = false
        viewModel.clearFields()
        viewModel.clearErrors()
    }

    /**
     * Collects the current form state and submits the form by triggering the ViewModel.
     */
    private fun submitForm() {
        // The validity of the full number is sent as the DDI selection flag, together with the
        // country code including its plus sign.
        viewModel.acceptJesus(
            cellphone = binding.ccpName.fullNumberWithPlus,
            isCellphoneValid = binding.ccpName.isValidFullNumber,
            selectedCountryCodeWithPlus = binding.ccpName.selectedCountryCodeWithPlus,
            hasWhatsapp = binding.cbTerm.isChecked,
            transmissionResourceUri = transmissionResourceUri
        )
    }

    private fun setupListeners() {
        binding.swAllergy.setOnCheckedChangeListener { buttonView, isChecked ->
            onAcceptedChanged(buttonView, isChecked)
        }

        binding.btnSubmit.setOnClickListener {
            onSubmitClick(it)
        }

        // Set the phone field.
        binding.ccpName.registerCarrierNumberEditText(binding.etCellphone)

        binding.etCellphone.apply {
            // Add the text watcher for validating the typed phone number.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Not used.
                }

                override fun afterTextChanged(s: Editable?) {
                    // Enables or disables the term checkbox based on the phone number validation.
                    val isValid = binding.ccpName.isValidFullNumber
                    // The term checkbox can only be used while the country picker reports a full
                    // valid number. It is dimmed to half opacity otherwise.
                    binding.cbTerm.isEnabled = isValid
                    if (isValid) {
                        binding.cbTerm.alpha = 1f
                    } else {
                        binding.cbTerm.alpha = 0.5f
                    }
                }
            })
        }

        // Set the birthdate field click listener.
        binding.etBirthdate.apply {
            // The first tap on a focusable field only gives it focus and does not fire the click
            // listener, so both focus and click open the picker. Each opens it with the stored
            // birth date.
            setOnFocusChangeListener { v, hasFocus -> onBirthdateFocusChanged(v, hasFocus) }
            setOnClickListener { onBirthdateClick(it) }
        }
    }

    /**
     * Configures the date picker.
     */
    private fun setupDatePicker() {
        // Initializes the date picker controller.
        val positiveListener = MaterialPickerOnPositiveButtonClickListener<Long> { onBirthdateSelected(it) }
        // Created in onViewCreated, so the birth date handlers use safe calls for the time before
        // it exists.
        datePicker = DatePickerController(childFragmentManager, positiveListener)
    }

    /**
     * Registers the back callback.
     */
    private fun registerBackCallback() {
        if (backCallback == null) {
            // Registered at most once. It is tied to the view lifecycle, so it goes away with the
            // view. It keeps consuming back presses until viewModel.retryIfFailed() returns true. Then
            // it removes itself and clears the field, so a later error can register a new one.
            backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (viewModel.retryIfFailed()) {
                    remove()
                    backCallback = null
                }
            }
        }
    }

    /**
     * Shows the state error and the retry button.
     */
    private fun showErrorFeedback() {
        with(binding) {
            // Show the feedback layout for the error.
            show(liveDetailAcceptJesusFeedback)
            // The image is shown only on success, so the error layout hides it explicitly.
            hide(liveDetailAcceptJesusFeedbackImage)

            // Configure text and button.
            tvStatus.setText(R.string.live_detail_accept_jesus_msg_error)
            btnMain.apply {
                setText(R.string.label_try_again)
                // This replaces any listener left on the shared button by the success layout.
                setOnClickListener { onRetryClick(it) }
            }

            // Hide the secondary button.
            hide(liveDetailAcceptJesusFeedbackSecondaryAction)

            // Hide the form.
            showFeedbackOnly()
        }

        // Add the handler for back press.
        registerBackCallback()
    }

    /**
     * Shows the success state layout and the back or restart buttons.
     */
    private fun showSuccessFeedback() {
        with(binding) {
            // Show the feedback layout for the success.
            show(liveDetailAcceptJesusFeedback)
            show(liveDetailAcceptJesusFeedbackImage)

            // Configure text and buttons.
            tvStatus.setText(R.string.live_detail_accept_jesus_msg_success)
            btnMain.apply {
                setText(R.string.live_detail_accept_jesus_hint_btn_main_success)
                setOnClickListener { onSuccessMainClick(it) }
            }

            // Configure the secondary button.
            liveDetailAcceptJesusFeedbackSecondaryAction.apply {
                setText(R.string.live_detail_accept_jesus_hint_btn_secondary_success)
                setOnClickListener { onSuccessSecondaryClick(it) }
                show(this)
            }

            // Hide the form.
            showFeedbackOnly()
        }
    }

    /**
     * Shows the form and hide any other state.
     */
    private fun showForm() {
        show(binding.liveDetailAcceptJesusScrollView)

        hide(binding.liveDetailAcceptJesusFeedback)
        hide(binding.liveDetailAcceptJesusViewLoad.viewContainerLoad)
    }

    /**
     * Shows the loading indicator and hide the form.
     */
    private fun showLoading() {
        show(binding.liveDetailAcceptJesusViewLoad.viewContainerLoad)

        hide(binding.liveDetailAcceptJesusScrollView)
        hide(binding.liveDetailAcceptJesusFeedback)
    }

    /**
     * Shows the feedback only, hiding the form and loading.
     */
    private fun showFeedbackOnly() {
        hide(binding.liveDetailAcceptJesusScrollView)
        hide(binding.liveDetailAcceptJesusViewLoad.viewContainerLoad)
        show(binding.liveDetailAcceptJesusFeedback)
    }

    /*
     * Callbacks
     */
    private fun onRetryClick(view: View) {
        // Retry does not resubmit and does not clear the entered data. It only asks the ViewModel
        // to show the form.
        viewModel.retryIfFailed()
    }

    private fun onSuccessMainClick(view: View) {
        // Clears data and states before showing an empty form for a new submission.
        restart()
    }

    private fun onSuccessSecondaryClick(view: View) {
        (requireActivity() as LiveDetailNavigation).navigateToRegisteredEvents()
    }

    fun onSubmitClick(view: View) {
        submitForm()
    }

    fun onBirthdateClick(view: View) {
        datePicker?.show(viewModel.model.birthday.value)
    }

    fun onBirthdateFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) datePicker?.show(viewModel.model.birthday.value)
    }

    fun onAcceptedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The policy is shown only when the switch is turned on, never when it is turned off.
        if (isChecked) viewModel.fillFromUser(requireContext())
    }

    fun onBirthdateSelected(date: Long) {
        // The Material picker delivers the selection as UTC milliseconds, which are stored as-is.
        viewModel.model.birthday.value = date
    }
}
