/*
 * Wiring runs once, on the first executeBindings that finds both a view model and a lifecycle
 * owner. It first copies the form's current category and description into the fields and only then
 * adds the edit listeners that write changes back. After that it observes the submit flag, the
 * errors and the view state through that owner.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerModel.FieldType
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import resource.Resource

/**
 * Binding of layout/live_detail_ask_for_prayer_fragment.xml. With its view model and lifecycle owner it keeps the
 * form's category, description and WhatsApp choice and the fields in step both ways, shows the form's errors, and
 * hides the loading view once a request is no longer loading.
 */
class FragmentLiveDetailAskForPrayerBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    @JvmField val categoryLayout: TextInputLayout = root.findViewById(R.id.category_layout)
    @JvmField val categoryAutocomplete: AutoCompleteTextView = root.findViewById(R.id.category_autocomplete)
    @JvmField val descriptionLayout: TextInputLayout = root.findViewById(R.id.description_layout)
    @JvmField val description: EditText = root.findViewById(R.id.description)
    @JvmField val whatsapp: CheckBox = root.findViewById(R.id.whatsapp)
    @JvmField val submitButton: Button = root.findViewById(R.id.submit_button)
    private val load: View = root.findViewById(R.id.view_container_load)

    var viewModel: LiveDetailAskForPrayerViewModel? = null
    /**
     * Set on the first wiring, after which later rebinds leave the listeners and observers alone,
     * even if another view model is assigned.
     */
    private var bound = false

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        val owner = lifecycleOwner ?: return
        if (bound) return
        bound = true
        val form = viewModel.formModel
        // Because the fields are filled before the text listeners exist, this first copy does not
        // write back into the form; false keeps the dropdown from filtering on it.
        categoryAutocomplete.setText(form.category.get(), false)
        description.setText(form.description.get())
        categoryAutocomplete.doAfterTextChanged { form.category.set(it?.toString()) }
        description.doAfterTextChanged { form.description.set(it?.toString()) }
        // The checkbox drives the form's submit flag, and the flag's observer checks the box back
        // only when the two differ, which keeps them from looping.
        whatsapp.setOnCheckedChangeListener { _, checked -> form.submitEnabled.value = checked }
        form.submitEnabled.observe(owner) { if (whatsapp.isChecked != it) whatsapp.isChecked = it == true }
        // Each error entry is a string resource id; a field with no entry, or a null map, clears
        // that field's error.
        form.errors.observe(owner) { errors ->
            categoryLayout.error = errors?.get(FieldType.CATEGORY)?.let { root.context.getString(it) }
            descriptionLayout.error = errors?.get(FieldType.DESCRIPTION)?.let { root.context.getString(it) }
        }
        // Any state other than loading, success or error alike, hides the loading view; nothing
        // here shows it again.
        viewModel.viewState.observe(owner) { if (it !is Resource.Loading) load.visibility = View.GONE }
    }

    /**
     * Pending only while a view model is set and the one-time wiring has not yet run.
     */
    override fun hasPendingBindings(): Boolean = !bound && viewModel != null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            inflateInternal<FragmentLiveDetailAskForPrayerBinding>(inflater, R.layout.live_detail_ask_for_prayer_fragment, null, false, DataBindingUtil.getDefaultComponent())

        @JvmStatic
        fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_detail_ask_for_prayer_fragment) as FragmentLiveDetailAskForPrayerBinding
    }
}
