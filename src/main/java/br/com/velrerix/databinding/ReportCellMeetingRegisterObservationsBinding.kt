/*
 * Binds the observation and offering fields, in both directions inside bind, to the cell detail
 * held in the view model's state. Incoming state fills each field only while it is empty, so text
 * already typed is kept. Edits write straight back into whichever detail object is current, and
 * send asks the view model to register the meeting.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import celldetail.CellDetailUI

/**
 * Binding of layout/report_cell_meeting_register_observation_fragment.xml: the observation and the
 * offering write into the cell's detail both ways; send registers the meeting.
 */
class ReportCellMeetingRegisterObservationsBinding(component: DataBindingComponent?, root: View) :
    CellModelBinding<ReportCellMeetingRegisterViewModel>(component, root) {
    @JvmField val backButton: Button = root.findViewById(R.id.back_button)
    @JvmField val observation: EditText = root.findViewById(R.id.observation)
    @JvmField val offering: EditText = root.findViewById(R.id.offering)
    @JvmField val sendButton: Button = root.findViewById(R.id.send_button)

    var viewModel: ReportCellMeetingRegisterViewModel?
        get() = model
        set(value) { model = value }

    override fun bind(viewModel: ReportCellMeetingRegisterViewModel, owner: LifecycleOwner) {
        // Reads the latest state on each call instead of capturing one, so edits reach the current
        // detail. It yields null before any state arrives or when the data is not a CellDetailUI.
        fun detail() = viewModel.getCellDetailState().value?.data as? CellDetailUI
        viewModel.getCellDetailState().observe(owner) {
            val detail = detail() ?: return@observe
            if (observation.text.isEmpty()) observation.setText(detail.observation)
            // A zero amount leaves the field empty instead of showing 0; toPlainString avoids
            // exponent form, so 1E+2 shows as 100.
            if (offering.text.isEmpty() && detail.offering.amount.signum() != 0) offering.setText(detail.offering.amount.toPlainString())
        }
        observation.doAfterTextChanged { text -> detail()?.observation = text?.toString().orEmpty() }
        offering.doAfterTextChanged { text ->
            detail()?.let { it.offering = Money(text?.toString()?.toDoubleOrNull() ?: 0.0, it.offering.currency) }
        }
        sendButton.setOnClickListener { viewModel.registerMeeting() }
    }

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = inflateInternal<ReportCellMeetingRegisterObservationsBinding>(inflater, R.layout.report_cell_meeting_register_observation_fragment, null, false, DataBindingUtil.getDefaultComponent())
    }
}
