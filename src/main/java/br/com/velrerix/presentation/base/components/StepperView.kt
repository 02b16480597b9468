/*
 * setSteps rebuilds one numbered TextView per step and bolds the child at currentStep. Each tap
 * sends that step's index to the listener from setOnStepClickListener, which can be set before or
 * after the steps.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The steps of a form in a row, the current one in bold; a tap on a step tells its index.
 */
class StepperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: ((Int) -> Unit)? = null

    var currentStep = 0
        private set

    fun setSteps(steps: List<String>) {
        removeAllViews()
        steps.forEachIndexed { index, step ->
            addView(TextView(context).apply {
                // The step "Address" at index 1 shows as "2. Address".
                text = "${index + 1}. $step"
                setPadding(16, 16, 16, 16)
                setOnClickListener { listener?.invoke(index) }
            })
        }
        // The bold stays on the same index after the steps are replaced, and an index past the new
        // list leaves every step normal.
        setCurrentStep(currentStep, false)
    }

    fun setCurrentStep(step: Int, animate: Boolean) {
        currentStep = step
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTypeface(null, if (i == step) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun setOnStepClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
