package br.com.velrerix.presentation.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import io.paperdb.Paper

/**
 * A new note: the text it is given (a Bible passage, a sermon's text), which the user may edit;
 * "save" keeps it on the device, where [NotesActivity] lists it, and closes the screen.
 */
class NotesEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notes_edit_activity)
        initToolbar(findViewById(R.id.toolbar))

        val text = findViewById<EditText>(R.id.notes_edit_text)
        if (savedInstanceState == null) text.setText(intent.getStringExtra(EXTRA_TEXT))

        findViewById<Button>(R.id.notes_edit_save).setOnClickListener {
            // Keyed by the time it is saved, so the list can show the newest first.
            Paper.book(NotesActivity.BOOK).write(System.currentTimeMillis().toString(), text.text.toString())
            finish()
        }
    }

    companion object {
        private const val EXTRA_TEXT = "br.com.velrerix.presentation.notes.text"

        fun start(activity: Activity, text: String?) {
            activity.startActivity(Intent(activity, NotesEditActivity::class.java).putExtra(EXTRA_TEXT, text))
        }

        fun open(activity: Activity, text: String?) = start(activity, text)
    }
}
