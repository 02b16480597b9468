/*
 * View model for a preach detail screen. It loads the preach by id into a Resource-wrapped
 * LiveData when created and on retry, and derives a display model from it. It also exposes sharing
 * and play-time reporting. preachDetail is mapped from preachResponse, so getPreachText and
 * addToMyList only yield text after a successful load. Sharing reports loading, success or error
 * through shareResult, while play progress is handed to WorkManager as a one-time job.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.app.Application
import android.text.Spannable

import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import preachusecase.UpdatePreachPlayUseCase
import preach.ViewPreachUseCase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.model.Status

import share.ShareUseCase
import share.ShareRequest
import listener.RetryClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import resource.Resource

class PreachDetailViewModel(
    val preachId: Int?,
    private val viewPreachUseCase: ViewPreachUseCase,
    private val updatePreachPlayUseCase: UpdatePreachPlayUseCase,
    private val shareUseCase: ShareUseCase,
    application: Application,
) : AndroidViewModel(application), RetryClickListener {
    private val mutablePreachResponse = MutableLiveData<Resource<Preach>>()
    val preachResponse: LiveData<Resource<Preach>> = mutablePreachResponse

    private val playWorkRequest = MutableLiveData<WorkRequest>()

    /**
     * LiveData.map only recomputes while preachDetail has an active observer, so its value stays
     * null when nothing observes it.
     */
    val preachDetail: LiveData<PreachDetailModel?> = preachResponse.map {
        it.toPreachDetailModel()
    }

    private val mutableShareResult = MutableLiveData<Resource<Any>>()
    val shareResult: LiveData<Resource<Any>> = mutableShareResult
    private val shareSection = ShareSection.PREACH

    /**
     * Starts as IDLE with no description, so observers get a value as soon as they subscribe.
     */
    val mutableAction = MutableLiveData(PreachCategoryItem(PreachDetailAction.IDLE, null))
    val action: LiveData<PreachCategoryItem> = mutableAction

    init {
        // Loading starts on construction; with a null preachId nothing is fetched and
        // preachResponse never gets a value.
        fetchData()
    }

    private fun Resource<Preach>.toPreachDetailModel(): PreachDetailModel? {
        // Only SUCCESS produces a model; loading and error map to null, so the detail clears while
        // a retry is loading.
        return when (status) {
            Status.SUCCESS -> PreachDetailModel(data as Preach)
            else -> null
        }
    }

    override fun onRetryClick() {
        fetchData()
    }

    fun addToMyList() {
        mutableAction.postValue(PreachCategoryItem(action = PreachDetailAction.ADD_TO_MY_LIST, description = getPreachText()))
    }

    fun fetchData() {
        if (preachId != null) {
            // Each call starts a new collection. onStart posts loading before the first emission,
            // catch turns an upstream failure into an error, and every emitted preach is posted as
            // success.
            viewModelScope.launch {
                viewPreachUseCase.execute(preachId)
                    .onStart {
                        mutablePreachResponse.postValue(Resource.loading())
                    }
                    .catch { error ->
                        mutablePreachResponse.postValue(Resource.error(error))
                    }
                    .collect { pregon ->
                        mutablePreachResponse.postValue(Resource.success(pregon))
                    }
            }
        }
    }

    // Plain text of the preach, with its line breaks kept through the HTML conversion
    fun getPreachText(): String? {
        val preachText = preachDetail.value?.text ?: return null

        // Without the br swap, HTML parsing would collapse raw newlines into spaces. The parse
        // returning null also ends in null.
        val preachTextBuilder = (HtmlCompat.fromHtml(preachText.replace("\n", "<br />"), 0) as Spannable?) ?: return null

        return preachTextBuilder.toString()
    }

    fun share() {
        // Posted before the coroutine starts, so the UI can show progress at once.
        mutableShareResult.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val shareRequest = ShareRequest(
                preachId,
                null,
                shareSection.value,
                null,
                (preachResponse.value?.data as? Preach)?.title,
            )

            when (val result = shareUseCase.execute(shareRequest)) {
                is Result.Success -> mutableShareResult.postValue(Resource.success(result.data))
                is Result.Error -> mutableShareResult.postValue(Resource.error(Throwable("")))
            }
        }
    }

    fun updatePlayTime(totalTime: Int, currentTime: Int, media: PreachPlayMedia) {
        preachId?.let {
            viewModelScope.launch {
                val data =
                    PreachSendPlayWorker.createInputData(
                        it,
                        totalTime,
                        currentTime,
                        media.name,
                    )

                // Setting value directly works because viewModelScope runs on the main dispatcher.
                // Each call enqueues a separate job with no de-duplication.
                playWorkRequest.value = OneTimeWorkRequest.Builder(PreachSendPlayWorker::class.java)
                    .setInputData(data)
                    .build()

                WorkManager.getInstance(getApplication()).enqueue(playWorkRequest.value!!)
            }
        }
    }
}
