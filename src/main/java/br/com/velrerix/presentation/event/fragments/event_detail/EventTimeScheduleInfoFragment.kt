/*
 * Shows schedule details as a bottom sheet bound to the same EventDetailViewModel as the schedule
 * list. The dialog is forced fully expanded once shown. During onCreateView the view model is
 * handed to the layout binding, and the list gets its adapter and spacing.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.adapters.EventTimeScheduleInfoAdapter
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import br.com.velrerix.databinding.FragmentEventTimeScheduleInfoBinding
import decoration.SpacingItemDecoration2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import base.BaseFragment2

class EventTimeScheduleInfoFragment : BaseFragment2() {

    companion object {
        /**
         * Returned as BottomSheetDialogFragment, so callers show it as a bottom sheet; it takes no
         * arguments and reads everything from the shared view model.
         */
        fun newInstance(): BottomSheetDialogFragment {
            return EventTimeScheduleInfoFragment()
        }
    }

    val viewModel: EventDetailViewModel by sharedViewModel()
    private lateinit var binding: FragmentEventTimeScheduleInfoBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return EventTimeScheduleInfoFragmentDialog(requireContext(), theme).apply {
            // Open the sheet fully expanded and keep it from being collapsed or hidden
            setOnShowListener { dialog1 ->
                val bottomSheetDialog = dialog1 as BottomSheetDialog
                // The sheet view is found by the Material library's design_bottom_sheet id; if it
                // is missing, the sheet keeps its default behavior.
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = false
                        // With hiding turned off, dragging the sheet down does not dismiss it.
                        isHideable = false
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEventTimeScheduleInfoBinding.inflate(inflater)

        // Gives the layout's data binding expressions the shared view model; they update with the
        // fragment as lifecycle owner.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        setupList()

        return binding.root
    }

    private fun setupList() {
        // The adapter is held only by the RecyclerView; the fragment keeps no reference to it.
        val adapterInfo = EventTimeScheduleInfoAdapter()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterInfo

            val spacingPaddingNormal = binding.recyclerView.resources.getDimension(R.dimen.padding_or_margin_normal).toInt()

            addItemDecoration(SpacingItemDecoration2(spacingPaddingNormal, false))
        }
    }
}
