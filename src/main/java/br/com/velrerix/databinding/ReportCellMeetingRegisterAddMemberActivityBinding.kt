/*
 * Binds the add-member form inside bind. Name and e-mail edits write into the form. The cellphone
 * field is registered with the country-code picker, so each edit passes the picker's full number,
 * validity flag and country code to the form in one call. The form's field errors are joined into
 * one label. The add button's text depends on whether the member status is visitor, and the add
 * and search buttons call the view model directly.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import com.hbb20.CountryCodePicker

/**
 * Binding of layout/report_cell_meeting_register_add_member_activity.xml: name and e-mail write into
 * the form, the cellphone with its country picker's number, validity and code; the form's errors show
 * below them; add sends the form.
 */
class ReportCellMeetingRegisterAddMemberActivityBinding(component: DataBindingComponent?, root: View) :
    CellModelBinding<ReportCellMeetingRegisterAddMemberViewModel>(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    @JvmField val nameField: EditText = root.findViewById(R.id.name_field)
    @JvmField val emailField: EditText = root.findViewById(R.id.email_field)
    @JvmField val ccp: CountryCodePicker = root.findViewById(R.id.ccp)
    @JvmField val cellphoneField: EditText = root.findViewById(R.id.cellphone_field)
    @JvmField val fieldErrors: TextView = root.findViewById(R.id.field_errors)
    @JvmField val addButton: Button = root.findViewById(R.id.add_button)
    @JvmField val searchButton: Button = root.findViewById(R.id.search_button)

    var viewModel: ReportCellMeetingRegisterAddMemberViewModel?
        get() = model
        set(value) { model = value }

    override fun bind(viewModel: ReportCellMeetingRegisterAddMemberViewModel, owner: LifecycleOwner) {
        val form = viewModel.model
        // orEmpty keeps the form's value non-null: a null Editable writes an empty string.
        nameField.doAfterTextChanged { form.nameField.set(it?.toString().orEmpty()) }
        emailField.doAfterTextChanged { form.emailField.set(it?.toString().orEmpty()) }
        // Registering the field with the picker is what lets fullNumberWithPlus and
        // isValidFullNumber reflect the digits typed there.
        ccp.registerCarrierNumberEditText(cellphoneField)
        // All three values go to the form together on each edit, so the number, its validity and
        // the country code are never out of step.
        cellphoneField.doAfterTextChanged { form.setCellphone(ccp.fullNumberWithPlus, ccp.isValidFullNumber, ccp.selectedCountryCodeWithPlus) }
        form.birthDateText.observe(owner) { }
        // Every current error is shown, one per line in the map's iteration order; two errors give
        // two lines, and an empty map sets empty text.
        form.fieldErrors.observe(owner) { errors ->
            fieldErrors.text = errors.values.joinToString("\n") { root.context.getString(it) }
        }
        // The label is chosen once per bind from the member status; the status is not observed, so
        // a later change does not relabel the button.
        addButton.setText(
            if (viewModel.getMemberStatus() == ReportCellMeetingRegisterMemberStatus.VISITOR) R.string.report_cell_meeting_register_add_member_add_button_visitor
            else R.string.report_cell_meeting_register_add_member_add_button_participant
        )
        addButton.setOnClickListener { viewModel.addMember() }
        searchButton.setOnClickListener { viewModel.onSearchMemberClick() }
    }

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.report_cell_meeting_register_add_member_activity) as ReportCellMeetingRegisterAddMemberActivityBinding
    }
}
