package br.com.velrerix.presentation.bible

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.models.Book
import kotlinx.coroutines.launch
import preferences.BibleReference
import resource.Resource
import share.ShareRequest
import share.ShareUseCase

/**
 * The Bible reader's share (the app's link, to go with the chosen verses) and the text of a
 * reference.
 */
class BibleFragmentViewModel(private val shareUseCase: ShareUseCase) : ViewModel() {

    private val shareResultMutable = MutableLiveData<Resource<*>>()
    val shareResult: LiveData<Resource<*>> = shareResultMutable

    fun share() {
        shareResultMutable.value = Resource.loading()
        viewModelScope.launch {
            when (val result = shareUseCase(ShareRequest(1, null, ShareSection.APP.value, null, null))) {
                is Result.Success -> shareResultMutable.value = Resource.success(result.data)
                is Result.Error -> shareResultMutable.value = Resource.Error<Any>(result.message.orEmpty())
            }
        }
    }

    /**
     * The selected verses, each after its number, then the reference, e.g. "João 3:16,17"; with
     * no verse selected only the book and chapter. Null without a book.
     */
    fun buildShareText(verses: List<Book.Verse>, book: Book?): String? {
        book ?: return null
        val selected = verses.filter { it.selected }
        val numbers = if (selected.isEmpty()) "" else selected.joinToString(",", ":") { it.number.toString() }
        val reference = "${book.book} ${BibleReference.chapter}$numbers"
        return (selected.map { "${it.number} ${it.text}" } + reference).joinToString("\n")
    }
}
