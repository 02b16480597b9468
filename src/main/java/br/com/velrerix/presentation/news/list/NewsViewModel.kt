/*
 * Holds news and category state for the news screen, loads both on IO-dispatcher coroutines and
 * publishes them as Resource values through LiveData. currentPage is the page that the next
 * loadNews requests. It advances from each successful result's meta, and resetPage sets it back to
 * 0. selectedCategory remembers the filter, so loadMore and retry repeat it.
 */
package br.com.velrerix.presentation.news.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.models.News
import br.com.velrerix.presentation.base.components.CategoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import paging.hasMorePages
import paging.nextPage
import resource.Resource
import news.ListNewsCategoryUseCase as NewsCategoriesUseCase
import news.ListNewsUseCase as NewsUseCase

class NewsViewModel(
    private val newsUseCase: NewsUseCase,
    private val newsCategoriesUseCase: NewsCategoriesUseCase,
    application: Application,
) : AndroidViewModel(application) {

    val newsState = MutableLiveData<Resource<CellMaterialsPage<News>>>()
    private val categoriesState = MutableLiveData<Resource<List<CategoryItem>>>()

    val categories: LiveData<Resource<List<CategoryItem>>>
        get() = categoriesState

    /**
     * Holds the meta of the last successful page and is set only in onNewsResult.
     */
    private lateinit var mMeta: CellMaterialsPageMeta

    val page: Long
        get() = currentPage

    private var currentPage = 0L

    private var selectedCategory: CategoryItem? = null

    /**
     * Construction starts both loads with no category, requesting page 0.
     */
    init {
        loadCategories()
        loadNews(selectedCategory)
    }

    fun resetPage() {
        currentPage = 0
    }

    fun hasMorePages() = this.mMeta.hasMorePages()

    fun loadMore() {
        if (hasMorePages()) {
            loadNews(selectedCategory)
        }
    }

    private fun onNewsResult(result: Result<CellMaterialsPage<News>>) {
        when (result) {
            is Result.Success -> {
                mMeta = result.data.meta
                // For example, if page 0 returns meta whose nextPage() is 1, the next loadMore
                // requests page 1. On error currentPage is left unchanged, so retry asks for the
                // same page again.
                currentPage = mMeta.nextPage()
                newsState.postValue(Resource.Success(result.data))
            }

            is Result.Error -> newsState.postValue(Resource.Error())
        }
    }

    fun loadNews(category: CategoryItem?) {
        // This uses value rather than postValue, so it must run on the main thread, and observers
        // see Loading at once. The results are posted from the IO thread.
        newsState.value = Resource.Loading()
        selectedCategory = category
        viewModelScope.launch(Dispatchers.IO) {
            val result = newsUseCase(currentPage, categoryId = selectedCategory?.id)
            onNewsResult(result)
        }
    }

    fun loadCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = newsCategoriesUseCase.getCategories()) {
                is Result.Success -> categoriesState.postValue(Resource.Success(result.data))
                is Result.Error -> categoriesState.postValue(Resource.Error())
            }
        }
    }

    fun retry() {
        // Categories are refetched only when their state is null or not a success. News is always
        // reloaded at the current page with the remembered category.
        if (categoriesState.value?.isSuccess() != true) {
            loadCategories()
        }

        loadNews(selectedCategory)
    }
}
