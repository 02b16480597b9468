package preferences

import io.paperdb.Paper

/**
 * Where the reader is in the Bible (book abbreviation, chapter and verse from 1), kept on the
 * device; it starts at Genesis 1:1.
 */
object BibleReference {

    private val store get() = Paper.book("bible_reference")

    var book: String
        get() = store.read("book", "gn")!!
        set(value) {
            store.write("book", value)
        }

    var chapter: Int
        get() = store.read("chapter", 1)!!
        set(value) {
            store.write("chapter", value)
        }

    var verse: Int
        get() = store.read("verse", 1)!!
        set(value) {
            store.write("verse", value)
        }
}
