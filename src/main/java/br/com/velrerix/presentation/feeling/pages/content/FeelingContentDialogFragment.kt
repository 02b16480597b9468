/*
 * Shows a transparent dialog for one feeling type. newInstance stores the type in the arguments
 * bundle, the Koin-provided FeelingContentViewModel receives it from there, and onViewCreated
 * hands it to the layout binding. Close only dismisses the dialog, while continue dismisses it and
 * then runs the goToContent callback given to the constructor.
 */
package br.com.velrerix.presentation.feeling.pages.content

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.BaseFeelingDialogFragment
import br.com.velrerix.databinding.FeelingContentDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The callback is kept as a constructor field, not in the bundle, and its default does nothing, so
 * an instance built without it only dismisses when continue is pressed.
 */
class FeelingContentDialogFragment(private val goToContent: () -> Unit = {}) : BaseFeelingDialogFragment() {
    companion object {
        fun newInstance(
            feelingTypePresentation: FeelingTypePresentation,
            goToContent: () -> Unit
        ): FeelingContentDialogFragment = FeelingContentDialogFragment(
            goToContent
        ).apply {
            // This key must match the one read in the viewModel lambda below, or the view model
            // receives null.
            arguments = Bundle().apply {
                putParcelable(
                    "br.com.velrerix.presentation.feeling.pages.content.feeling_type",
                    feelingTypePresentation
                )
            }
        }
    }

    // This is resolved lazily on first access in onViewCreated, after newInstance has set the
    // arguments; a missing type is passed through as null, which the nullable view model parameter
    // accepts.
    private val viewModel: FeelingContentViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable<FeelingTypePresentation>(
                "br.com.velrerix.presentation.feeling.pages.content.feeling_type"
            )
        )
    }

    private lateinit var binding: FeelingContentDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingContentDialogBinding.inflate(inflater).apply {
            lifecycleOwner = this@FeelingContentDialogFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            feelingType = viewModel.feelingType
            close.setOnClickListener { dismiss() }
            // The dialog is dismissed before the callback runs, so any navigation the callback
            // starts happens after the dialog has closed.
            continueButton.setOnClickListener {
                dismiss()
                this@FeelingContentDialogFragment.goToContent.invoke()
            }
        }
    }
}
