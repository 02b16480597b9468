/*
 * Connects the accept-Jesus form to its view model's model once both the view model and a
 * lifecycle owner are present. Setting viewmodel requests a rebind. executeBindings returns early
 * while either is missing, and after its first full run it returns at once, so observers and text
 * watchers are attached only a single time. Name and e-mail go both ways through twoWay, and the
 * birth date flows only from model to field. The model's error map sets or clears the error of
 * four input layouts.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusModel.FieldType
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker

/**
 * Binding of layout/live_detail_accept_jesus_fragment.xml. With its view model and lifecycle owner the name and
 * e-mail fields and the form's model stay in step both ways, the birth date shows as the model formats it, and each
 * field shows the error the model's validation gave it.
 */
class LiveDetailAcceptJesusBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    @JvmField val liveDetailAcceptJesusScrollView: ScrollView = root.findViewById(R.id.live_detail_accept_jesus_scroll_view)
    @JvmField val tilName: TextInputLayout = root.findViewById(R.id.til_name)
    @JvmField val etName: EditText = root.findViewById(R.id.et_name)
    @JvmField val tilEmail: TextInputLayout = root.findViewById(R.id.til_email)
    @JvmField val etEmail: EditText = root.findViewById(R.id.et_email)
    @JvmField val ccpName: CountryCodePicker = root.findViewById(R.id.ccp_name)
    @JvmField val tilCellphone: TextInputLayout = root.findViewById(R.id.til_cellphone)
    @JvmField val etCellphone: EditText = root.findViewById(R.id.et_cellphone)
    @JvmField val tilBirthdate: TextInputLayout = root.findViewById(R.id.til_birthdate)
    @JvmField val etBirthdate: EditText = root.findViewById(R.id.et_birthdate)
    @JvmField val swAllergy: SwitchMaterial = root.findViewById(R.id.sw_allergy)
    @JvmField val cbTerm: CheckBox = root.findViewById(R.id.cb_term)
    @JvmField val btnSubmit: Button = root.findViewById(R.id.btn_submit)
    @JvmField val liveDetailAcceptJesusFeedback: View = root.findViewById(R.id.live_detail_accept_jesus_feedback)
    @JvmField val liveDetailAcceptJesusFeedbackImage: ImageView = root.findViewById(R.id.live_detail_accept_jesus_feedback_image)
    @JvmField val tvStatus: TextView = root.findViewById(R.id.tv_status)
    @JvmField val btnMain: Button = root.findViewById(R.id.btn_main)
    @JvmField val liveDetailAcceptJesusFeedbackSecondaryAction: Button =
        root.findViewById(R.id.live_detail_accept_jesus_feedback_secondary_action)
    @JvmField val liveDetailAcceptJesusViewLoad = ViewLoadBinding.bind(root.findViewById(R.id.live_detail_accept_jesus_view_load))

    var viewmodel: LiveDetailAcceptJesusViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }
    private var bound = false

    override fun executeBindings() {
        val model = viewmodel?.model ?: return
        val owner = lifecycleOwner ?: return
        // Once bound is set, later passes, even for a new view model or owner, add no second set
        // of observers and watchers.
        if (bound) return
        bound = true
        twoWay(etName, model.name, owner)
        twoWay(etEmail, model.email, owner)
        // Flows one way only: typing in the birth-date field writes nothing back to the model
        // here.
        model.birthdayText.observe(owner) { etBirthdate.setText(it) }
        val fields = mapOf(
            FieldType.NAME to tilName,
            FieldType.EMAIL to tilEmail,
            FieldType.CELLPHONE to tilCellphone,
            FieldType.BIRTHDAY to tilBirthdate,
        )
        // Each emission rewrites all four layouts. A field whose type has no entry, or any field
        // when the map is null, gets a null error, which clears it. For example, a map holding
        // only EMAIL shows that message under e-mail and clears name, cellphone and birth date.
        // Other FieldType keys are ignored.
        model.errorMessages.observe(owner) { errors ->
            fields.forEach { (type, field) -> field.error = errors?.get(type)?.let { root.context.getString(it) } }
        }
    }

    private fun twoWay(field: EditText, value: MutableLiveData<String>, owner: LifecycleOwner) {
        // The equality check stops the echo. When the user types "Ana", the watcher stores "Ana",
        // and the observer then finds the same text and skips setText. Without the check, setText
        // would fire the watcher again and move the cursor.
        value.observe(owner) { if (field.text.toString() != it.orEmpty()) field.setText(it) }
        // The watcher writes only a changed value, so a setText from the observer does not post
        // the same value back.
        field.doAfterTextChanged { if (value.value != it.toString()) value.value = it.toString() }
    }

    /**
     * Reports pending work while a view model is set and the wiring has not run, so a later pass
     * can retry after an early return for a missing owner.
     */
    override fun hasPendingBindings(): Boolean = !bound && viewmodel != null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflateInternal<LiveDetailAcceptJesusBinding>(inflater, R.layout.live_detail_accept_jesus_fragment, null, false, DataBindingUtil.getDefaultComponent())

        @JvmStatic
        fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_detail_accept_jesus_fragment) as LiveDetailAcceptJesusBinding
    }
}
