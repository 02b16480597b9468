package datepicker

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Opens the Material date picker on a given day (UTC milliseconds) and hands the chosen day to [onPositive]. */
class DatePickerController(
    private val fragmentManager: FragmentManager,
    private val onPositive: MaterialPickerOnPositiveButtonClickListener<Long>,
) {

    fun show(selection: Long?) {
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        MaterialDatePicker.Builder.datePicker()
            .setSelection(selection)
            .build()
            .apply { addOnPositiveButtonClickListener(onPositive) }
            .show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "DatePickerController"
    }
}
