/*
 * Holds the news item shown on a detail screen and the state of sharing it. showNews publishes the
 * given item at once, then loadNewsDetail collects the view-news flow and merges its image and
 * group names into the item already held. share posts a loading state, calls the share use case
 * off the main thread with the held item's id and title, and then posts success with the returned
 * data or an error.
 */
package br.com.velrerix.presentation.news.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.model.smallgroup.SmallGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import news.ViewNewsUseCase
import resource.Resource
import share.ShareRequest
import share.ShareUseCase

class NewsDetailViewModel(
    private val shareUseCase: ShareUseCase,
    private val viewNewsUseCase: ViewNewsUseCase,
) : ViewModel() {
    private val newsDetailData = MutableLiveData<NewsModel>()
    val newsDetail: LiveData<NewsModel> get() = newsDetailData

    private val shareStateData = MutableLiveData<Resource<Any>>()
    val shareState: LiveData<Resource<Any>> get() = shareStateData

    /**
     * Fixed section; its value is sent with every share request.
     */
    private val shareSection: ShareSection = ShareSection.NEWS

    fun loadNewsDetail(newsId: Int) {
        viewModelScope.launch {
                viewNewsUseCase.invoke(newsId)
                    .catch {
                        // Loading errors are ignored; the news already shown stays as it is.
                    }
                    .collect { news ->
                        val current = newsDetail.value
                        // Results are merged only onto an item already shown, so calling
                        // loadNewsDetail before showNews drops them.
                        if (current != null) {
                            // The page image replaces the current one only when present;
                            // smallGroups is always replaced, becoming null when no names arrive,
                            // and the other fields are kept.
                            newsDetailData.postValue(
                                newsDetail.value?.copy(
                                    image = news.page.image ?: current.image,
                                    smallGroups = news.smallGroupsNames?.map { name -> SmallGroup(null, name, null, null) },
                                )
                            )
                        }
                    }
        }
    }

    fun showNews(news: NewsModel) {
        newsDetailData.postValue(news)
        loadNewsDetail(news.id)
    }

    fun share() {
        // Loading is posted before the coroutine starts, so observers see it before any result.
        shareStateData.postValue(Resource.loading())
        // This runs on the IO dispatcher, so results go through postValue rather than a direct
        // set.
        viewModelScope.launch(Dispatchers.IO) {
            when (
                val shareResult =
                    shareUseCase.invoke(
                        ShareRequest(
                            newsDetail.value?.id,
                            null,
                            shareSection.value,
                            null,
                            newsDetail.value?.title
                        )
                    )
            ) {
                is Result.Success ->
                    shareStateData.postValue(Resource.success(data = shareResult.data))

                is Result.Error ->
                    shareStateData.postValue(Resource.error(Throwable("")))
            }
        }
    }
}
