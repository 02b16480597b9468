/*
 * Loads one download by its id and exposes three LiveData streams: the download detail, the result
 * of counting the download, and the result of sharing it. The constructor calls fetchData at once,
 * and a retry click runs it again. The detail stream is mapped into a DownloadDetailModel only on
 * success. share reads that mapped value for its link, so sharing before a successful load sends a
 * null link.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.model.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import share.ShareUseCase
import share.ShareRequest
import listener.RetryClickListener
import download.CountDownloadFlowUseCase
import download.ViewDownloadFlowUseCase
import resource.Resource

class DownloadDetailViewModel(
    val downloadId: Int,
    private val downloadDetailModelListener: DownloadDetailListener,
    private val viewDownloadFlowUseCase: ViewDownloadFlowUseCase,
    private val countDownloadFlowUseCase: CountDownloadFlowUseCase,
    private val shareUseCase: ShareUseCase
) : ViewModel(), RetryClickListener {
    /**
     * Only this class writes the mutable holders; outside code sees them only through the
     * read-only LiveData casts below.
     */
    private val mutableDownloadResponse =
        MutableLiveData<Resource<Download>>()
    val downloadResponse = mutableDownloadResponse as LiveData<Resource<Download>>

    private val mutableCountDownloadResponse =
        MutableLiveData<Resource<Download>>()
    val countDownloadResponse = mutableCountDownloadResponse as LiveData<Resource<Download>>

    /**
     * Loading and error states map to null. A mapped LiveData only computes while it has an active
     * observer, so downloadModel.value stays null unless the screen observes it.
     */
    val downloadModel =
        downloadResponse.map {
            if (it.status == Status.SUCCESS) {
                DownloadDetailModel(
                    it.data as Download,
                    downloadDetailModelListener
                )
            } else {
                null
            }
        }

    private val mutableShareResponse = MutableLiveData<Resource<ShareContent>>()
    val shareResponse = mutableShareResponse as LiveData<Resource<ShareContent>>

    private val shareSection = ShareSection.DOWNLOAD

    init {
        fetchData()
    }

    override fun onRetryClick() {
        fetchData()
    }

    fun countDownload() {
        viewModelScope.launch {
            // Each value the flow emits posts its own success, so a flow with several emissions
            // produces several successes.
            countDownloadFlowUseCase(
                downloadId,
                true
            )
                .onStart { mutableCountDownloadResponse.postValue(Resource.loading()) }
                .catch { mutableCountDownloadResponse.postValue(Resource.error(it)) }
                .collect { mutableCountDownloadResponse.postValue(Resource.success(it)) }
        }
    }

    fun fetchData() {
        viewModelScope.launch {
            viewDownloadFlowUseCase(
                downloadId
            )
                .onStart { mutableDownloadResponse.postValue(Resource.loading()) }
                .catch { mutableDownloadResponse.postValue(Resource.error(it)) }
                .collect { mutableDownloadResponse.postValue(Resource.success(it)) }
        }
    }

    fun share() {
        // Loading is posted before the coroutine starts, so observers see it before the request
        // runs.
        mutableShareResponse.postValue(Resource.loading())

        // The work runs off the main thread, which is why every update uses postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val response =
                shareUseCase(
                    ShareRequest(
                        downloadId,
                        null,
                        shareSection.value,
                        null,
                        downloadModel.value?.getShareLink()
                    )
                )

            if (response is Result.Success) {
                mutableShareResponse.postValue(Resource.success(response.data))
            } else if (response is Result.Error) {
                // The content of Result.Error is not forwarded; a new Throwable is posted in its
                // place.
                mutableShareResponse.postValue(Resource.error(Throwable("")))
            }
        }
    }
}
