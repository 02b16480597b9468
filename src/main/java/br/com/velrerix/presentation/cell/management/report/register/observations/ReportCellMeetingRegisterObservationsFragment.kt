/*
 * Shows the observations step of meeting-report registration. onCreateView inflates a data-binding
 * layout and binds the view model. The view model comes from sharedViewModel, so it is shared with
 * the host activity and holds the same data that other steps see. onViewCreated then wires the
 * back button to the onBackClick callback passed to the constructor.
 */
package br.com.velrerix.presentation.cell.management.report.register.observations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterFragmentNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.databinding.ReportCellMeetingRegisterObservationsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment that manages the observations of the new relatory.
 */
class ReportCellMeetingRegisterObservationsFragment(
    private val onNextClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit,
    private val onBackClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit,
) : Fragment() {

    // region view model
    private val viewModel: ReportCellMeetingRegisterViewModel by sharedViewModel()
    // endregion

    // region view
    private lateinit var binding: ReportCellMeetingRegisterObservationsBinding
    // endregion

    private fun handleBackClick(view: View) {
        // OBSERVATION tells the host which step the back press came from.
        onBackClick.invoke(ReportCellMeetingRegisterFragmentNavigationOption.OBSERVATION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReportCellMeetingRegisterObservationsBinding.inflate(inflater)
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set here because binding is assigned in onCreateView, which runs before
        // this method.
        binding.backButton.setOnClickListener(::handleBackClick)
    }
}
