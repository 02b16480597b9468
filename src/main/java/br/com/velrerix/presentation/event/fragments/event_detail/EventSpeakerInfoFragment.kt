/*
 * Shows a speaker's details in a bottom sheet dialog that opens expanded. The layout is data-bound
 * to the EventDetailViewModel, which Koin shares at activity scope, so it reads the same state the
 * other event detail fragments use. onCreateDialog builds the dialog and hooks expandBottomSheet
 * to its show event, and onCreateView then inflates and binds the content.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment2 as BaseBottomSheetDialogFragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import br.com.velrerix.databinding.EventSpeakerInfoFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventSpeakerInfoFragment : BaseBottomSheetDialogFragment() {

    /**
     * Shared with the other event detail fragments in the same activity, so the layout reads the
     * state they work on.
     */
    val viewModel: EventDetailViewModel by sharedViewModel()
    private lateinit var binding: EventSpeakerInfoFragmentBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = EventSpeakerInfoFragmentDialog(
            requireContext(),
            theme
        )
        // Runs expandBottomSheet each time the dialog is shown, so the sheet opens expanded rather
        // than at its collapsed peek height.
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EventSpeakerInfoFragmentBinding.inflate(inflater)
        binding.viewModel = viewModel
        // Ties LiveData in the binding to the fragment's own lifecycle, so bound values update
        // while the fragment is active.
        binding.lifecycleOwner = this@EventSpeakerInfoFragment

        return binding.root
    }

    companion object {
        fun createInstance(): BottomSheetDialogFragment {
            return EventSpeakerInfoFragment()
        }

        /**
         * The cast throws ClassCastException unless the dialog is a BottomSheetDialog; if the
         * Material container R.id.design_bottom_sheet is not found, nothing is changed.
         */
        fun expandBottomSheet(dialogInterface: DialogInterface) {
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet: View? =
                dialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior: BottomSheetBehavior<View> =
                    BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Dragging down can still reach the collapsed state, but with isHideable false the
                // sheet cannot be swiped to hidden.
                behavior.skipCollapsed = false
                behavior.isHideable = false
            }
        }
    }
}
