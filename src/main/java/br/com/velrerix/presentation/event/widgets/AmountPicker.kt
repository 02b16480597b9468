/*
 * A plain horizontal row built in code. Only button clicks move the amount and notify the
 * listener. setAmount and setMaxAmount only redraw the row, so a value set from outside is not
 * checked against the bounds.
 */
package br.com.velrerix.presentation.event.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * "−", the amount and "+": the amount goes from 0 up to the most given ([setMaxAmount], a negative
 * one for no limit); each change is handed to [setOnAmountChange]'s listener.
 */
class AmountPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var amount = 0
    /**
     * -1 means there is no limit, until setMaxAmount is called.
     */
    private var maxAmount = -1
    private var listener: ((Int) -> Unit)? = null
    private val amountView = TextView(context).apply { gravity = Gravity.CENTER; minEms = 2 }
    val decreaseButton = Button(context).apply { text = "−" }
    val increaseButton = Button(context).apply { text = "+" }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(decreaseButton)
        addView(amountView)
        addView(increaseButton)
        decreaseButton.setOnClickListener { change(amount - 1) }
        increaseButton.setOnClickListener { change(amount + 1) }
        show()
    }

    fun setAmount(amount: Int) {
        this.amount = amount
        show()
    }

    fun setMaxAmount(maxAmount: Int) {
        this.maxAmount = maxAmount
        show()
    }

    fun setOnAmountChange(listener: (Int) -> Unit) {
        this.listener = listener
    }

    private fun change(value: Int) {
        // Out-of-range steps are dropped silently. With a maximum of 3 and an amount of 3, "+"
        // would give 4 and is ignored.
        if (value < 0 || (maxAmount >= 0 && value > maxAmount)) return
        amount = value
        show()
        listener?.invoke(value)
    }

    private fun show() {
        amountView.text = amount.toString()
        decreaseButton.isEnabled = amount > 0
        // The buttons are enabled to match the same bounds that change enforces.
        increaseButton.isEnabled = maxAmount < 0 || amount < maxAmount
    }
}
