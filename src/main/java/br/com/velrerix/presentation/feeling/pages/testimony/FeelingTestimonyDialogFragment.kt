/*
 * Shows a dialog where the user types a testimony and sends it for a given feeling id and feeling
 * type. newInstance puts both values into the fragment arguments, and they reach
 * FeelingTestimonyViewModel as Koin parameters. The text in formState.testimony enables or
 * disables the send button, and a send click asks the view model to submit. Each Resource emitted
 * on result then drives handleState, and on success the dialog closes and reports TESTIMONY
 * through showSuccessCallback.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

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
import br.com.velrerix.databinding.FeelingTestimonyDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resource.Resource

/**
 * The callback is kept only as a constructor field, not in the arguments; with the default empty
 * lambda, a fragment built without one does nothing after a success.
 */
class FeelingTestimonyDialogFragment(
    private val showSuccessCallback: (FeelingSuccessPresentation) -> Unit = {}
) : BaseFeelingDialogFragment() {

    private val viewModel: FeelingTestimonyViewModel by viewModel {
        // getInt yields 0 when the key is absent, and the whole value is null when no arguments
        // were set.
        val feelingId = arguments?.getInt(ARG_FEELING_ID)

        val feelingTypePresentation =
            arguments?.getParcelable<FeelingTypePresentation>(ARG_FEELING_TYPE_PRESENTATION)

        parametersOf(feelingId, feelingTypePresentation)
    }

    private lateinit var binding: FeelingTestimonyDialogBinding

    companion object {

        private const val ARG_FEELING_ID = "br.com.velrerix.presentation.feeling.pages.testimony.feeling_id"

        private const val ARG_FEELING_TYPE_PRESENTATION = "br.com.velrerix.presentation.feeling.pages.testimony.feeling_type"

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment FeelingTestimonyDialogFragment.
         */
        fun newInstance(
            feelingId: Int,
            feelingTypePresentation: FeelingTypePresentation,
            showSuccessCallback: (FeelingSuccessPresentation) -> Unit
        ): FeelingTestimonyDialogFragment {
            val fragment =
                FeelingTestimonyDialogFragment(showSuccessCallback)

            fragment.arguments = Bundle().apply {
                putParcelable(ARG_FEELING_TYPE_PRESENTATION, feelingTypePresentation)
                putInt(ARG_FEELING_ID, feelingId)
            }

            return fragment
        }
    }

    // Loading and Error each set the loading icon, the send button's state and label, and the
    // error text, switching the dialog between a busy look and an idle one; any other Resource
    // type is ignored.
    private fun handleState(state: Resource<*>) {
        when (state) {
            is Resource.Success -> {
                dismiss()

                // Called after dismiss is requested, with TESTIMONY as the message to show.
                showSuccessCallback(FeelingSuccessPresentation.TESTIMONY)
            }
            is Resource.Error -> {
                binding.feelingTestimonyDialogLoadingIcon.hide()
                binding.feelingTestimonyDialogSendButton.enable()
                binding.feelingTestimonyDialogSendButton.text = getText(R.string.label_send)
                binding.feelingTestimonyDialogErrorText.text =
                    getString(R.string.feeling_main_dialog_unknown_error)
            }
            is Resource.Loading -> {
                binding.feelingTestimonyDialogLoadingIcon.show()
                binding.feelingTestimonyDialogSendButton.disable()
                // The label is cleared while the loading icon is shown, and any earlier error text
                // is removed.
                binding.feelingTestimonyDialogSendButton.text = ""
                binding.feelingTestimonyDialogErrorText.text = ""
            }
            else -> Unit
        }
    }

    // Any non-empty text enables sending, including text made only of spaces; an empty string
    // disables it.
    private fun updateSendButton(s: String) {
        binding.feelingTestimonyDialogSendButton.isEnabled = s.isNotEmpty()
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun onSendClick(view: View) {
        viewModel.sendFeelingWithTestimony()
    }

    private fun observeState() {
        // Once the fragment is started, handleState also receives any value that result already
        // holds.
        viewModel.result.observe(this, ::handleState)
    }

    private fun observeText() {
        // When formState is null, no observer is added and the send button keeps whatever state
        // the layout gives it.
        viewModel.formState?.testimony?.observe(this, ::updateSendButton)
    }

    private fun setupBinding() {
        binding = binding.apply {
            formState = viewModel.formState

            feelingTestimonyDialogCloseButton.setOnClickListener(::dismissOnClick)
            feelingTestimonyDialogSendButton.setOnClickListener(::onSendClick)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingTestimonyDialogBinding.inflate(inflater)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding field was set in onCreateView, so setupBinding can reuse it, and handleState
        // can reach its views as soon as observeState subscribes.
        setupBinding()
        observeText()
        observeState()
    }
}
