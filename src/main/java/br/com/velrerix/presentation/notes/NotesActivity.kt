/*
 * Lists the notes kept in the Paper book named by BOOK, rereading it on every resume so that a
 * note saved in the edit screen appears on return.
 */
package br.com.velrerix.presentation.notes

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import io.paperdb.Paper

/**
 * The notes saved on the device ([NotesEditActivity]), newest first.
 */
class NotesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notes_activity)
        initToolbar(findViewById(R.id.toolbar))
    }

    override fun onResume() {
        super.onResume()
        val book = Paper.book(BOOK)
        // Keys are save times in milliseconds as text, so a descending text sort puts the newest
        // first while all keys have the same digit count; any key whose read yields null is
        // dropped.
        val notes = book.allKeys.sortedDescending().mapNotNull { book.read<String>(it) }
        findViewById<ListView>(R.id.notes_list).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, notes)
        // The empty message shows only when no note was read.
        findViewById<View>(R.id.notes_empty).visibility = if (notes.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        const val BOOK = "notes"
    }
}
