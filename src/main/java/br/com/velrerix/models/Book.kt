package br.com.velrerix.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A book of the Bible: its abbreviation, its name ([book]) and the text of each verse of each
 * chapter.
 */
data class Book(
    @SerializedName("abbrev") val abbrev: String,
    @SerializedName("book") val book: String,
    @SerializedName("chapters") val chapters: List<List<String>>,
) : Serializable {

    /**
     * The chapter at that 0-based index, its verses numbered from 1; null out of range.
     */
    fun getChapter(index: Int): Chapter? =
        chapters.getOrNull(index)?.let { texts -> Chapter(texts.mapIndexed { i, text -> Verse(i + 1, text) }) }

    class Chapter(val verses: List<Verse>)

    /**
     * [selected] is the reader's choice, for copying and sharing.
     */
    class Verse(val number: Int, val text: String, var selected: Boolean = false)
}
