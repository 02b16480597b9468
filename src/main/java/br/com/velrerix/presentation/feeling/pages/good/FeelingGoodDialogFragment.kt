/*
 * Shows a transparent dialog with only a close button for one feeling type. newInstance puts the
 * type in the arguments bundle, the Koin-provided FeelingGoodViewModel is built from that bundle
 * entry on first access, and onViewCreated binds it into the layout. Unlike the content dialog, it
 * has no continue action or callback.
 */
package br.com.velrerix.presentation.feeling.pages.good

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.BaseFeelingDialogFragment
import br.com.velrerix.databinding.FeelingGoodDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeelingGoodDialogFragment : BaseFeelingDialogFragment() {
    companion object {
        fun newInstance(feelingTypePresentation: FeelingTypePresentation): FeelingGoodDialogFragment =
            FeelingGoodDialogFragment().apply {
                // This key string is shared with the read in the viewModel lambda, and a mismatch
                // would leave feelingType null in the layout.
                arguments = Bundle().apply {
                    putParcelable(
                        "br.com.velrerix.presentation.feeling.pages.good.feeling_type",
                        feelingTypePresentation
                    )
                }
            }
    }

    private val viewModel: FeelingGoodViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable<FeelingTypePresentation>(
                "br.com.velrerix.presentation.feeling.pages.good.feeling_type"
            )
        )
    }

    private lateinit var binding: FeelingGoodDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing the dialog window's default background leaves only the inflated layout's own
        // drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingGoodDialogBinding.inflate(inflater).apply {
            // Setting the lifecycle owner lets the binding observe lifecycle-aware values for as
            // long as this fragment is active.
            lifecycleOwner = this@FeelingGoodDialogFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            feelingType = viewModel.feelingType
            close.setOnClickListener { dismiss() }
        }
    }
}
