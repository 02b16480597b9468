package br.com.velrerix.presentation.bible

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import preferences.BibleReference
import repository.BibleRepository

/**
 * Picks where the Bible reader goes: the books (page 0), then a chapter of the chosen book (page 1,
 * where the extra "pageItem" = 1 starts it for the current book). The choice is kept in
 * [BibleReference], from its first verse; the reader reloads from there when this screen closes.
 */
class BibleFilterActivity : BaseActivity() {

    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bible_filter_activity)
        initToolbar(findViewById(R.id.toolbar))
        list = findViewById(R.id.bible_filter_list)
        if (intent.getIntExtra(EXTRA_PAGE, 0) == 1) showChapters() else showBooks()
    }

    private fun showBooks() {
        title = getString(R.string.bible_filter_books)
        val books = BibleRepository.books()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, books.map { it.book })
        list.setOnItemClickListener { _, _, position, _ ->
            BibleReference.book = books[position].abbrev
            BibleReference.chapter = 1
            BibleReference.verse = 1
            setResult(Activity.RESULT_OK)
            showChapters()
        }
    }

    private fun showChapters() {
        val book = BibleRepository.findBook(BibleReference.book)
        title = book?.book
        val chapters = (1..(book?.chapters?.size ?: 0)).map { getString(R.string.bible_filter_chapter, it) }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, chapters)
        list.setOnItemClickListener { _, _, position, _ ->
            BibleReference.chapter = position + 1
            BibleReference.verse = 1
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private companion object {
        const val EXTRA_PAGE = "pageItem"
    }
}
