/*
 * Holds the preach text and its adjustable font size for the text page, and turns copy and save
 * requests into events that the fragment acts on. Each event carries the text as a plain String
 * payload.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_text

import android.app.Application
import android.text.Spannable
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.preach.Preach

class PreachDetailTextViewModel(val preach: Preach?, application: Application) : AndroidViewModel(application) {

    private val mutableActions = MutableLiveData<PreachDetailTextEvent>()

    val actions: LiveData<PreachDetailTextEvent>
        get() = mutableActions

    private val mutableTextSize = MutableLiveData(16F)

    val textSize: LiveData<Float>
        get() = mutableTextSize

    private val textSizeStep = 2

    val maxTextSize = 20
    val minTextSize = 14

    val preachText: String
        get() {
            // Raw newlines become <br /> so that HTML parsing, which treats them as whitespace,
            // keeps the line breaks; a missing preach or text yields an empty string.
            val processedText = preach?.text?.replace("\n", "<br />") ?: ""
            return (HtmlCompat.fromHtml(processedText, HtmlCompat.FROM_HTML_MODE_LEGACY) as Spannable)
                .toString()
        }

    fun copyText() {
        mutableActions.value = PreachDetailTextEvent(PreachDetailTextAction.COPY_TEXT, preachText)
    }

    fun decreaseTextSize() {
        val value = mutableTextSize.value ?: return

        // The bound is checked before stepping: from 16 the size goes to 14 and stops there, since
        // 14 is not above 14.
        if (value > minTextSize) {
            mutableTextSize.value = value - textSizeStep
        }
    }

    fun increaseTextSize() {
        val value = mutableTextSize.value ?: return

        if (value < maxTextSize) {
            mutableTextSize.value = value + textSizeStep
        }
    }

    fun saveAsNote() {
        mutableActions.value = PreachDetailTextEvent(PreachDetailTextAction.SAVE_AS_NOTE, preachText)
    }
}
