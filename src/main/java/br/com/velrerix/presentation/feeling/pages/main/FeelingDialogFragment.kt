/*
 * Shows a dialog with a grid of selectable feelings and sends the selection through
 * FeelingDialogViewModel, then reacts to the view model's state. onCreateView inflates the binding
 * first, and onViewCreated wires the buttons and list and starts observing, so every handler can
 * rely on the binding. Loading shows a spinner and disables sending. Error restores the send
 * button and shows a message picked by exception type. Success closes the dialog and hands the
 * resulting pair to advanceStep.
 */
package br.com.velrerix.presentation.feeling.pages.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.disable
import br.com.velrerix.presentation.base.extensions.enable
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.BaseFeelingDialogFragment
import br.com.velrerix.databinding.FeelingDialogBinding
import kotlin.Pair
import decoration.SpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking.TrackingEvent
import resource.Resource

/**
 * advanceStep defaults to a no-op, so a caller that passes nothing still gets a dialog that
 * dismisses on success.
 */
class FeelingDialogFragment(val advanceStep: (Pair<FeelingTypePresentation, TrackingEvent>) -> Unit = {}) :
    BaseFeelingDialogFragment() {
    lateinit var binding: FeelingDialogBinding

    private val viewModel by viewModel<FeelingDialogViewModel>()

    // Each item click enables the send button through hideSendButton.
    private fun onItemClicked() { hideSendButton() }

    private fun observeViewModel() {
        // Observing with the fragment as owner delivers state only while the fragment is active.
        viewModel.state.observe(this) {
            handleUiState(it)
        }
    }

    private fun handleUiState(resource: Resource<Any?>) {
        when (resource) {
            is Resource.Error -> {
                binding.feelingMainDialogLoadingIcon.hide()
                binding.feelingMainDialogSendButton.enable()
                // Restores the label that the Loading branch cleared.
                binding.feelingMainDialogSendButton.text = getText(R.string.label_send)

                // The two view model exception types get specific texts, and any other throwable
                // falls back to the unknown-error string.
                binding.feelingMainDialogMessage.text = when (resource.throwable) {
                    is FeelingDialogViewModel.TwoOrMoreFeelingsSelected -> {
                        getString(R.string.feeling_main_dialog_two_or_more_feelings_selected)
                    }
                    is FeelingDialogViewModel.NoFeelingSelected -> {
                        getString(R.string.feeling_main_dialog_no_feeling_selected)
                    }
                    else -> {
                        getString(R.string.feeling_main_dialog_unknown_error)
                    }
                }
            }
            is Resource.Success -> {
                dismiss()
                // The dialog is dismissed before the success data is cast to the pair and passed
                // to the next step.
                advanceStep(resource.data as Pair<FeelingTypePresentation, TrackingEvent>)
            }
            is Resource.Loading -> {
                binding.feelingMainDialogLoadingIcon.show()
                binding.feelingMainDialogSendButton.disable()
                // Message and button text are cleared so that only the spinner shows while the
                // request runs.
                binding.feelingMainDialogMessage.text = ""
                binding.feelingMainDialogSendButton.text = ""
            }
            is Resource.Empty -> {

            }
            else -> Unit
        }
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onSendClicked(v: View) {
        viewModel.sendSelectedFeeling()
    }

    private fun hideSendButton() {
        binding.feelingMainDialogSendButton.enable()
    }

    private fun setupFeelingList() {
        val sectionDecorationMetrics = with(binding.feelingMainDialogRecycler) {
            // The dimension resolves to pixels and is truncated to an Int for the spacing
            // decoration.
            context.resources.getDimension(R.dimen.padding_or_margin_small).toInt()
        }

        // Three columns, matching the 3 given to SpaceItemDecoration below.
        GridLayoutManager(context, 3).also { glm ->
            FeelingAdapter(viewModel.getSelectables(), ::onItemClicked).also { fa ->
                binding.feelingMainDialogRecycler.apply {
                    layoutManager = glm
                    adapter = fa

                    addItemDecoration(
                        SpaceItemDecoration(3, sectionDecorationMetrics, false)
                    )
                }
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            feelingMainDialogCancelButton.setOnClickListener(::onCancelClicked)
            feelingMainDialogSendButton.setOnClickListener(::onSendClicked)

            setupFeelingList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingDialogBinding.inflate(LayoutInflater.from(context))
        // Setting the lifecycle owner lets binding expressions in the layout observe LiveData.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }
}
