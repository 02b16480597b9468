/*
 * Shows a preach's text in a data-bound layout and reacts to its view model. The Preach travels
 * through the fragment arguments to the Koin-built view model. Text size changes and action events
 * come back as LiveData observed on the view lifecycle. Copy events put the text on the clipboard,
 * and save events open the notes editor with it.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.notes.NotesEditActivity
import br.com.velrerix.databinding.PreachDetailTextBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.MessageHelper
import utils.ToastUtils

class PreachDetailTextFragment : Fragment() {
    companion object {
        fun newInstance(preach: Preach): PreachDetailTextFragment {
            // The key must match the one read in the viewModel delegate, or the view model
            // receives null.
            val args = bundleOf("br.com.velrerix.presentation.preach.pages.preach" to preach)

            val fragment = PreachDetailTextFragment()
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var binding: PreachDetailTextBinding

    /**
     * Built lazily on first access, which happens in onCreateView when the binding receives it.
     */
    private val viewModel: PreachDetailTextViewModel by viewModel {
        parametersOf(arguments?.getSerializable("br.com.velrerix.presentation.preach.pages.preach"))
    }

    private fun observeActions() {
        viewModel.actions.observe(viewLifecycleOwner) { onActionEvent(it) }
    }

    private fun onActionEvent(event: PreachDetailTextEvent) {
        when (event.action) {
            // A payload that is not a String becomes null, and both handlers then return without
            // doing anything.
            PreachDetailTextAction.COPY_TEXT ->
                copyToClipboard(event.payload as? String)
            PreachDetailTextAction.SAVE_AS_NOTE ->
                saveToNotes(event.payload as? String)
            else -> Unit
        }
    }

    private fun observeTextSize() {
        viewModel.textSize.observe(viewLifecycleOwner) { onTextSizeChanged(it) }
    }

    /**
     * The emitted size is ignored; applyTextSize rereads the current LiveData value instead.
     */
    private fun onTextSizeChanged(size: Float?) = applyTextSize()

    private fun copyToClipboard(text: String?) {
        text ?: return

        val clipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clipData = ClipData.newPlainText(
            "br.com.velrerix.presentation.preach.pages.preach_text.copied_text",
            text
        )
        clipboardManager.setPrimaryClip(clipData)

        MessageHelper.showMessage(
            requireContext(),
            binding.root,
            R.string.words_detail_copy_reference_text_to_clipboard_alt
        )
    }

    private fun saveToNotes(text: String?) {
        text ?: return

        NotesEditActivity.open(requireActivity(), text)
        ToastUtils.showToast(
            requireActivity(),
            R.string.words_detail_copy_reference_to_notes_complement
        )
    }

    private fun applyTextSize() {
        binding.textView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            viewModel.textSize.value ?: 16F
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PreachDetailTextBinding.inflate(inflater)
        // Lets the layout's bindings observe LiveData and stop updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Apenas tentar forçar novo layout.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here, after onCreateView, because both observers use the binding and the view
        // lifecycle owner.
        observeTextSize()
        observeActions()
    }
}
