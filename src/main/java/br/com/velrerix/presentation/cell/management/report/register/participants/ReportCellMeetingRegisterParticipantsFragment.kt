/*
 * Runs the participants step of registering a cell meeting report: it lists the members with
 * participant status, lets the user remove one after confirming, and hands control back to its
 * host through the onNextClick callback. The adapter reports remove requests and member edits to
 * this fragment as its listener. Removals go to the view model shared with the host activity, and
 * their outcome returns as an Event holding a Resource. That outcome drives a loading dialog, an
 * error toast or a success snackbar. The loading dialog must exist before that result is observed.
 */
package br.com.velrerix.presentation.cell.management.report.register.participants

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
import br.com.velrerix.databinding.ReportCellMeetingRegisterParticipantsBinding
import dialogs.ConfirmDialog as ConfirmationDialog
import event.Event
import resource.Resource
import adapter.ReportCellMeetingRegisterMembersAdapter
import listener.ReportCellMeetingRegisterMemberListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import dialogs.LoadingDialog
import utils.MessageHelper
import utils.ToastUtils

/**
 * Etapa de participantes do registro de reunião de célula: lista os participantes,
 * permite removê-los e avança para a próxima etapa.
 */
class ReportCellMeetingRegisterParticipantsFragment(private val onNextClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit) :
    Fragment(), ReportCellMeetingRegisterMemberListener {

    /**
     * Set in onCreateView, so it can be read only from onViewCreated onward.
     */
    private lateinit var binding: ReportCellMeetingRegisterParticipantsBinding
    /**
     * Assigned in createLoadingDialog; handleRemoveState calls show and cancel on it, so it must
     * be built before any remove result is handled.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the other registration steps
     * work on the same member state.
     */
    private val viewModel: ReportCellMeetingRegisterViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ReportCellMeetingRegisterParticipantsBinding.inflate(inflater)
        binding.executePendingBindings()
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nextButton.setOnClickListener {
            onNextClicked(it)
        }

        setupList()

        // Kept ahead of observeViewModel so the observer never reaches an uninitialized
        // mLoadingDialog.
        createLoadingDialog()

        observeViewModel()
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed, not
        // when the fragment is.
        viewModel.getParticipantRemoveResult().observe(viewLifecycleOwner) { state ->
            handleRemoveState(state)
        }
    }

    /**
     * A null from getContentIfNotHandled makes the whole handler do nothing. The cast is to a
     * nullable Resource, so non-null content of any other type would throw ClassCastException.
     */
    private fun handleRemoveState(state: Event<*>) {
        (state.getContentIfNotHandled() as Resource<*>?)?.let { resource ->
            when (resource.status) {
                // The dialog is built non-cancelable, so it stays up until an ERROR or SUCCESS
                // result cancels it.
                Status.LOADING -> mLoadingDialog.show()
                Status.ERROR -> {
                    mLoadingDialog.cancel()
                    ToastUtils.showError(
                        requireActivity(),
                        getString(R.string.report_cell_meeting_register_participants_remove_error)
                    )
                }
                Status.SUCCESS -> {
                    mLoadingDialog.cancel()
                    MessageHelper.showSnackbar(
                        requireContext(),
                        binding.root,
                        R.string.report_cell_meeting_register_participants_remove_success
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Always sends PARTICIPANTS, which tells the host which step finished; the clicked view is
     * ignored.
     */
    private fun onNextClicked(it: View?) {
        onNextClick.invoke(ReportCellMeetingRegisterFragmentNavigationOption.PARTICIPANTS)
    }

    /**
     * Receives the view inflated for the list's error state and fills its txt_empty TextView with
     * the no-members message.
     */
    private fun showEmptyText(view: View) {
        (view.findViewById<View>(R.id.txt_empty) as TextView)
            .setText(R.string.report_cell_meeting_register_participants_no_members)
    }

    private fun createLoadingDialog() {
        mLoadingDialog = LoadingDialog
            .Builder(requireContext())
            .setCancelable(false)
            .setTitle(
                R.string.report_cell_meeting_register_participants_remove_title_request,
                R.string.report_cell_meeting_register_participants_remove_subtitle_request
            )
            .build()
    }

    private fun setupList() {
        // Passing this makes the fragment receive the adapter's onRemoveRequested and
        // onMemberChanged calls.
        val adapter = ReportCellMeetingRegisterMembersAdapter(
            this, ReportCellMeetingRegisterMemberStatus.PARTICIPANT
        )

        binding.list.apply {
            setOnErrorInflate { showEmptyText(it) }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Removal is not done here; it starts only from the confirmation dialog's positive button.
     */
    override fun onRemoveRequested(
        member: ReportCellMeetingRegisterCellMemberUI,
        position: Int
    ) = showRemoveDialog(member, position)

    private fun showRemoveDialog(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        // Built non-cancelable, so only its positive or negative button can close it.
        ConfirmationDialog.Builder(context)
            .setCancelable(false)
            .setTitle(
                R.string.report_cell_meeting_register_participants_remove_title_dialog,
                R.string.report_cell_meeting_register_participants_remove_subtitle_dialog
            )
            .setPositiveButton(
                getString(R.string.report_cell_meeting_register_participants_remove_positive_button_dialog),
                { dialog, _ -> confirmRemoveMember(member, position, dialog) }
            )
            .setNegativeButton(
                getString(R.string.report_cell_meeting_register_participants_remove_negative_button_dialog),
                { dialog, _ -> dismissDialog(dialog) }
            )
            .build().show()
    }

    private fun confirmRemoveMember(
        member: ReportCellMeetingRegisterCellMemberUI,
        position: Int,
        dialog: DialogInterface
    ) {
        // Dismissing first keeps the confirmation dialog from staying on screen under the loading
        // dialog that the LOADING state shows.
        dialog.dismiss()
        // The result comes back through getParticipantRemoveResult and is handled in
        // handleRemoveState.
        viewModel.removeCellMembership(member, position)
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Edits made in the list go straight to the view model at the same position, with no
     * confirmation.
     */
    override fun onMemberChanged(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        viewModel.replaceMember(member, position)
    }
}
