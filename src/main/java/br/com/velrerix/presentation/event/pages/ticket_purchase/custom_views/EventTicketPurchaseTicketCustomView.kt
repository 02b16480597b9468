/*
 * Rebuilds its whole form each time a ticket model is set. Each field is bound both ways to its
 * model's LiveData, with observers tied to [lifecycleOwner]. The title line uses the model's
 * position and totalCount as they are when the form is built. File fields only report the click
 * through [openFileOptionsFunc]; the sending itself happens elsewhere, and its progress comes back
 * through the field's uploadState.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldChoicesModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldDateModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEmailModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldInputModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldPhoneModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.model.Status
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The form of one ticket being bought: its title and one field for each of the event's questions
 * (text, e-mail, phone, a day, one of its choices, or a file sent through [openFileOptionsFunc]), each
 * written back to its model; "use my information" fills the empty ones with the buyer's own.
 */
@SuppressLint("ViewConstructor")
class EventTicketPurchaseTicketCustomView(private val lifecycleOwner: LifecycleOwner, context: Context) : LinearLayout(context) {

    /**
     * Does nothing until the host assigns it, so until then a file button has no effect.
     */
    var openFileOptionsFunc: (EventTicketInfoFieldFileModel) -> Unit = {}

    /**
     * Setting a model clears every view and builds the form again; setting null leaves the form
     * empty.
     */
    var eventTicketModel: EventTicketPurchaseModel? = null
        set(model) {
            field = model
            removeAllViews()
            model?.let(::build)
        }

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.padding_or_margin_small)
        setPadding(0, padding, 0, padding)
    }

    private fun build(model: EventTicketPurchaseModel) {
        addView(TextView(context).apply {
            text = context.getString(R.string.event_ticket_purchase_ticket_title, model.position, model.totalCount, model.ticketType.name)
            setTextColor(ContextCompat.getColor(context, R.color.on_background))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        })
        addView(Button(context).apply {
            setText(R.string.event_ticket_purchase_use_my_info)
            setOnClickListener { model.useMyInformation() }
        })
        // The when has no else, so a field of any other subtype shows only its label.
        model.ticketInfoFields.orEmpty().forEach { field ->
            addView(TextView(context).apply { text = field.label })
            when (field) {
                is EventTicketInfoFieldInputModel -> addView(input(field))
                is EventTicketInfoFieldChoicesModel -> addView(choices(field))
                is EventTicketInfoFieldFileModel -> addView(file(field))
            }
        }
    }

    private fun input(field: EventTicketInfoFieldInputModel) = EditText(context).apply {
        hint = field.label
        inputType = when (field) {
            is EventTicketInfoFieldEmailModel -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            is EventTicketInfoFieldPhoneModel -> InputType.TYPE_CLASS_PHONE
            else -> InputType.TYPE_CLASS_TEXT
        }
        // Not focusable, so tapping opens the date picker instead of the keyboard.
        if (field is EventTicketInfoFieldDateModel) {
            isFocusable = false
            setOnClickListener {
                val today = LocalDate.now()
                // The picker counts months from 0 and LocalDate from 1. Picking March gives month
                // 2, which is stored as "03".
                DatePickerDialog(context, { _, year, month, day ->
                    field.text.value = LocalDate.of(year, month + 1, day).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                }, today.year, today.monthValue - 1, today.dayOfMonth).show()
            }
        }
        // Both directions check for equality first, so text set from the model does not echo back
        // into it, and typing does not re-set the same text.
        field.text.observe(lifecycleOwner) { value -> if (text.toString() != value.orEmpty()) setText(value) }
        doAfterTextChanged { typed -> if (field.text.value.orEmpty() != typed.toString()) field.text.value = typed.toString() }
    }

    private fun choices(field: EventTicketInfoFieldChoicesModel) = Spinner(context).apply {
        // A blank first entry means "nothing chosen", so adapter positions are shifted by one. A
        // selectedIndex of null shows position 0, and 2 shows position 3.
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf("") + field.choices)
        setSelection((field.selectedIndex ?: -1) + 1)
        onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                // Choosing the blank entry clears the choice, which makes a required field invalid
                // again.
                field.selectedIndex = if (position == 0) null else position - 1
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                field.selectedIndex = null
            }
        }
    }

    private fun file(field: EventTicketInfoFieldFileModel) = Button(context).apply {
        setOnClickListener { openFileOptionsFunc(field) }
        // The label follows the upload state. Any status other than success or loading, such as an
        // error or no file yet, offers to send again.
        field.uploadState.observe(lifecycleOwner) { state ->
            setText(
                when (state?.status) {
                    Status.SUCCESS -> R.string.event_ticket_purchase_file_sent
                    Status.LOADING -> R.string.event_ticket_purchase_file_sending
                    else -> R.string.event_ticket_purchase_send_file
                }
            )
        }
    }
}
