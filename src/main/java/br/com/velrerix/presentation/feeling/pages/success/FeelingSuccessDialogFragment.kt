/*
 * Shows a dialog that confirms a finished submission, using the FeelingSuccessPresentation passed
 * to newInstance. That value is stored in the fragment arguments and read back by the viewModel
 * delegate. The delegate hands it to FeelingSuccessViewModel as a Koin parameter, and setupBinding
 * then gives it to the layout. onCreateView must run first, because setupBinding works on the
 * binding that onCreateView inflates.
 */
package br.com.velrerix.presentation.feeling.pages.success

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.presentation.feeling.pages.BaseFeelingDialogFragment
import br.com.velrerix.databinding.FeelingSuccessDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeelingSuccessDialogFragment : BaseFeelingDialogFragment() {

    /**
     * The view model is created on first access, in setupBinding; if no arguments were set, a null
     * presentation is passed as the parameter.
     */
    private val viewModel: FeelingSuccessViewModel by viewModel {
        val presentation = arguments?.getParcelable<FeelingSuccessPresentation>(ARG_FEELING_SUCCESS)
        parametersOf(presentation)
    }

    private lateinit var binding: FeelingSuccessDialogBinding

    companion object {

        private const val ARG_FEELING_SUCCESS = "br.com.velrerix.presentation.feeling.pages.success.feeling_success"

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment FeelingSuccessDialogFragment.
         */
        fun newInstance(
            feelingSuccessPresentation: FeelingSuccessPresentation
        ): FeelingSuccessDialogFragment {
            val fragment = FeelingSuccessDialogFragment()

            fragment.arguments = Bundle().apply {
                putParcelable(ARG_FEELING_SUCCESS, feelingSuccessPresentation)
            }

            return fragment
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun setupBinding() {
        // apply returns the same binding instance, so this assignment leaves the field as it was
        // and only sets up the layout.
        binding = binding.apply {
            presentation = viewModel.feelingSuccessPresentation

            feelingSuccessDialogCloseButton.setOnClickListener(::dismissOnClick)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Replaces the dialog window's default background with a transparent one before the layout
        // is shown.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingSuccessDialogBinding.inflate(inflater)

        // Lets LiveData used in the layout's binding expressions update while this fragment is
        // alive.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBinding()
    }
}
