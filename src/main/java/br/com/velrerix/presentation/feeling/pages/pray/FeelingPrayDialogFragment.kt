/*
 * Shows a dialog where the user writes a prayer request for one feeling and sends it through the
 * view model, with the send button changing between ready, loading and error looks as the view
 * model's result changes. The feeling id and type travel in the fragment arguments, which
 * newInstance fills and the view model factory reads back. The layout is data-bound to the view
 * model's form state, whose prayer text decides whether sending is allowed. On success the dialog
 * closes and passes PRAYER_REQUEST to the callback given at construction.
 */
package br.com.velrerix.presentation.feeling.pages.pray

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.disable
import br.com.velrerix.presentation.base.extensions.enable
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.BaseFeelingDialogFragment
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.databinding.FeelingPrayDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resource.Resource

class FeelingPrayDialogFragment(private val showSuccessCallback: (FeelingSuccessPresentation) -> Unit = {}) :
    BaseFeelingDialogFragment() {

    private lateinit var binding: FeelingPrayDialogBinding
    // Resolved lazily on first use, so arguments must be set by then. With no arguments both
    // parameters are null; with arguments but no id key, getInt yields 0.
    private val viewModel: FeelingPrayDialogViewModel by viewModel {
        parametersOf(
            arguments?.getInt(FEELING_ID_ARG_KEY),
            arguments?.getParcelable<FeelingTypePresentation>(FEELING_TYPE_ARG_KEY)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window lets the layout's own background shape show instead of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FeelingPrayDialogBinding.inflate(layoutInflater)
        // Needed so LiveData expressions in the layout update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews runs first so the form state is bound before any observer fires.
        setupViews()
        observeInput()
        observeState()
    }

    private fun observeState() {
        viewModel.result.observe(this, {
            handleState(it)
        })
    }

    private fun observeInput() {
        // If the form state is null, nothing observes the text and the button keeps whatever state
        // the layout gives it.
        viewModel.prayFormState?.prayerText?.observe(viewLifecycleOwner, {
            updateSendButton(it)
        })
    }

    private fun handleState(state: Resource<*>) {
        when (state) {
            is Resource.Error -> {
                // Error restores the label and enables the button so the user can retry, then
                // shows a generic error message.
                binding.feelingPrayDialogLoadingIcon.hide()
                binding.feelingPrayDialogSendButton.enable()
                binding.feelingPrayDialogSendButton.text = getText(R.string.label_send)
                binding.feelingPrayDialogErrorText.text = getString(R.string.feeling_main_dialog_unknown_error)
            }
            is Resource.Success -> {
                // The dialog is dismissed before the callback runs, so any success screen opens
                // after the dialog closes.
                dismiss()
                showSuccessCallback(FeelingSuccessPresentation.PRAYER_REQUEST)
            }
            is Resource.Loading -> {
                binding.feelingPrayDialogLoadingIcon.show()
                binding.feelingPrayDialogSendButton.disable()
                // Loading blanks the label so the loading icon stands in its place.
                binding.feelingPrayDialogSendButton.text = ""
                binding.feelingPrayDialogErrorText.text = ""
            }
            else -> Unit
        }
    }

    private fun updateSendButton(text: String) {
        // An empty text such as "" disables sending, and "a" enables it.
        binding.feelingPrayDialogSendButton.isEnabled = text.length > 0
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onSendClick() {
        viewModel.sendFeelingWithPrayerRequest()
    }

    private fun setupViews() {
        binding.prayFormState = viewModel.prayFormState

        binding.feelingPrayDialogCancelButton.setOnClickListener {
            onCancelClick()
        }

        binding.feelingPrayDialogSendButton.setOnClickListener {
            onSendClick()
        }
    }

    companion object {
        private const val FEELING_ID_ARG_KEY = "br.com.velrerix.presentation.feeling.pages.pray.feeling_id"
        private const val FEELING_TYPE_ARG_KEY = "br.com.velrerix.presentation.feeling.pages.pray.feeling_type"

        fun newInstance(
            feelingId: Int,
            feelingType: FeelingTypePresentation,
            showSuccessCallback: (FeelingSuccessPresentation) -> Unit
        ): FeelingPrayDialogFragment {
            // The callback goes to the constructor, while the id and type go into the Bundle under
            // the companion keys.
            return FeelingPrayDialogFragment(showSuccessCallback).apply {
                arguments = Bundle().apply {
                    putParcelable(FEELING_TYPE_ARG_KEY, feelingType)
                    putInt(FEELING_ID_ARG_KEY, feelingId)
                }
            }
        }
    }
}
