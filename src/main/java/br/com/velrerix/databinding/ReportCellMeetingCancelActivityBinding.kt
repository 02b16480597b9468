/*
 * Binds the meeting-cancel form in both directions inside bind. Edits in the reason and free-text
 * fields write into the view model's cancel form. The form's otherSelected and errors streams
 * drive the free-text field's visibility and the two error labels. Send and back each pass a
 * navigation option to the view model, and bind takes the lifecycle owner that scopes both
 * observations.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelModel.FieldType
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelNavigationOption
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelViewModel

/**
 * Binding of layout/report_cell_meeting_cancel_activity.xml: the reason and its text both ways, the
 * text field only for "other", the field errors and the two buttons.
 */
class ReportCellMeetingCancelActivityBinding(component: DataBindingComponent?, root: View) :
    CellModelBinding<ReportCellMeetingCancelViewModel>(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    @JvmField val reportCellMeetingCancelative: AutoCompleteTextView = root.findViewById(R.id.report_cell_meeting_cancel_reason)
    @JvmField val reasonText: EditText = root.findViewById(R.id.reason_text)
    private val reasonError: TextView = root.findViewById(R.id.reason_error)
    private val reasonTextError: TextView = root.findViewById(R.id.reason_text_error)
    private val send: Button = root.findViewById(R.id.cancel_send)
    private val back: Button = root.findViewById(R.id.cancel_back)

    /**
     * Reads and writes the base class's model, so callers can use the viewModel name.
     */
    var viewModel: ReportCellMeetingCancelViewModel?
        get() = model
        set(value) { model = value }

    override fun bind(viewModel: ReportCellMeetingCancelViewModel, owner: LifecycleOwner) {
        val form = viewModel.cancelModel
        // Each edit sets the reason to the field's full current text; a null Editable writes null.
        reportCellMeetingCancelative.doAfterTextChanged { form.reason.set(it?.toString()) }
        reasonText.doAfterTextChanged { form.reasonText.set(it?.toString()) }
        // The free-text field is visible only while otherSelected is true and hidden otherwise.
        form.otherSelected.observe(owner) { if (it) reasonText.show() else reasonText.hide() }
        // Errors map field types to string resource ids. A field with no entry gets null text,
        // which clears its label, so a corrected field loses its message on the next emission.
        form.errors.observe(owner) { errors ->
            reasonError.text = errors[FieldType.REASON]?.let { root.context.getString(it) }
            reasonTextError.text = errors[FieldType.REASON_TEXT]?.let { root.context.getString(it) }
        }
        // Send only asks the view model to navigate to request processing; this binding does no
        // checking of the form itself.
        send.setOnClickListener { viewModel.navigate(ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSING) }
        back.setOnClickListener { viewModel.navigate(ReportCellMeetingCancelNavigationOption.BACK) }
    }

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.report_cell_meeting_cancel_activity) as ReportCellMeetingCancelActivityBinding
    }
}
