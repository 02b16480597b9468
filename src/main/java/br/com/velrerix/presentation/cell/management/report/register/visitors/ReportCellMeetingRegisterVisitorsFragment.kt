/*
 * Shows one step of a cell meeting report form, where the list is shown with the VISITOR member
 * status and each entry can be edited or removed after a confirmation. The list adapter calls back
 * into this fragment, which shows a confirm dialog and then asks the shared view model to remove
 * the membership. The removal result comes back through observed view model data, which drives a
 * blocking loading dialog, an error toast or a success snackbar. Next and back clicks are passed
 * to the host through constructor lambdas, each tagged with the VISITORS option.
 */
package br.com.velrerix.presentation.cell.management.report.register.visitors

import adapter.ReportCellMeetingRegisterMembersAdapter as ReportCellMeetingRegisterMemberAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterFragmentNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.ReportCellMeetingRegisterVisitorsBinding
import dialogs.ConfirmDialog
import dialogs.LoadingDialog
import event.Event
import listener.ReportCellMeetingRegisterMemberListener as ReportCellMeetingRegisterListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource
import utils.MessageHelper
import utils.ToastUtils

/**
 * Acts as the adapter's listener, so row actions arrive through onRemoveRequested and
 * onMemberChanged.
 */
class ReportCellMeetingRegisterVisitorsFragment(
    private val onNextClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit,
    private val onBackClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit
) : Fragment(), ReportCellMeetingRegisterListener {

    // Shared with the hosting activity so all register steps use the same view model
    private val viewModel: ReportCellMeetingRegisterViewModel by sharedViewModel()

    /**
     * Set in onCreateView; any use before that throws.
     */
    private lateinit var binding: ReportCellMeetingRegisterVisitorsBinding
    /**
     * Created in onViewCreated before the observer is registered, so removal status updates always
     * find it set.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    private fun observeViewModel() {
        // Tied to the view lifecycle, so no updates reach a destroyed view's binding or dialog.
        viewModel.getVisitorRemoveResult().observe(viewLifecycleOwner) { onRemoveStatusChanged(it) }
    }

    private fun onRemoveStatusChanged(event: Event<Resource<*>?>) {
        with(event.content) {
            // A null event content, or any status not listed here, falls to the else branch and
            // changes nothing.
            when (this?.status) {
                Status.ERROR -> {
                    mLoadingDialog.cancel()
                    ToastUtils.showError(requireActivity(), getString(R.string.report_cell_meeting_register_visitors_remove_error))
                }
                Status.LOADING -> {
                    mLoadingDialog.show()
                }
                Status.SUCCESS -> {
                    mLoadingDialog.cancel()
                    MessageHelper.showSnackbar(
                        requireContext(),
                        binding.root,
                        R.string.report_cell_meeting_register_visitors_remove_success
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * The view argument is not used; the host decides what comes after the VISITORS step.
     */
    private fun onNextClicked(view: View) {
        onNextClick.invoke(ReportCellMeetingRegisterFragmentNavigationOption.VISITORS)
    }

    private fun onBackClicked(view: View) {
        onBackClick.invoke(ReportCellMeetingRegisterFragmentNavigationOption.VISITORS)
    }

    /**
     * The layout inflated for the list's error state is expected to contain a TextView with id
     * txt_empty; the cast throws if it does not.
     */
    private fun showEmptyMessage(view: View) {
        (view.findViewById<View>(R.id.txt_empty) as TextView)
            .setText(R.string.report_cell_meeting_register_visitors_no_members)
    }

    private fun createLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while a removal is in progress.
        mLoadingDialog = LoadingDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitles(
                R.string.report_cell_meeting_register_visitors_remove_title_request,
                R.string.report_cell_meeting_register_visitors_remove_subtitle_request
            )
            .build()
    }

    private fun setupRecyclerView() {
        // The VISITOR status tells the shared adapter which kind of member rows it handles here.
        val adapter = ReportCellMeetingRegisterMemberAdapter(this, ReportCellMeetingRegisterMemberStatus.VISITOR)

        // When the list shows its error layout, this fills in the "no members" text.
        binding.list.setOnErrorInflate { view -> showEmptyMessage(view) }
        binding.list.recyclerView.adapter = adapter
        binding.list.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun showRemoveDialog(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        // The member and position are kept in the button callback so the removal targets the row
        // that was tapped.
        ConfirmDialog.Builder(context)
            .setCancelable(false)
            .setTitles(
                R.string.report_cell_meeting_register_visitors_remove_title_dialog,
                R.string.report_cell_meeting_register_visitors_remove_subtitle_dialog
            )
            .setPositiveButton(
                getString(R.string.report_cell_meeting_register_visitors_remove_positive_button_dialog)
            ) { dialog, _ -> confirmRemove(member, position, dialog) }
            .setNegativeButton(
                getString(R.string.report_cell_meeting_register_visitors_remove_negative_button_dialog)
            ) { dialog, _ -> dialog.dismiss() }
            .build()
            .show()
    }

    private fun confirmRemove(
        member: ReportCellMeetingRegisterCellMemberUI, position: Int, dialog: DialogInterface
    ) {
        // The dialog is closed before the request starts, so the loading dialog that the LOADING
        // status shows is not stacked under it.
        dialog.dismiss()
        viewModel.removeCellMembership(member, position)
    }

    // region virtuals
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ReportCellMeetingRegisterVisitorsBinding.inflate(inflater)
        binding.executePendingBindings()
        // Lets bound LiveData in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler must have its adapter before the view model data bound in the layout fills
        // it.
        setupRecyclerView()
        createLoadingDialog()
        observeViewModel()

        binding.next.setOnClickListener { onNextClicked(it) }
        binding.back.setOnClickListener { onBackClicked(it) }
    }

    /**
     * Removal only starts after the user confirms; cancelling just dismisses the dialog.
     */
    override fun onRemoveRequested(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        showRemoveDialog(member, position)
    }

    /**
     * Row edits go straight to the view model at the given position, with no confirmation.
     */
    override fun onMemberChanged(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        viewModel.replaceMember(member, position)
    }
    // endregion
}
