/*
 * Loads an event's buyer info and a paged list of its transactions, and cancels transactions,
 * publishing each state as a Resource through LiveData. setEventTicket must run before
 * loadBuyerInfoList, because it sets the view mode that decides whether buyer results go to the
 * ticket model's own LiveData or to this ViewModel's. Transaction loads share pageCursor and
 * transactionJob: loadTransactions resets the cursor and starts over, loadMoreTransactions reads
 * the cursor left by the last successful page, and getTransactionList replaces it with each
 * returned page's meta.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.model.EventTicketModel

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listener.RetryClickListener

import paging.CellMaterialsPageMeta

import app.event.EventTicketTransaction

import event.CancelEventTransactionUseCase
import event.ListBuyerInfoUseCase
import event.ListTransactionUseCase

import resource.Resource

class EventTransactionListViewModel(
    private val listBuyerInfoUseCase: ListBuyerInfoUseCase,
    private val listTransactionUseCase: ListTransactionUseCase,
    private val cancelEventTransactionUseCase: CancelEventTransactionUseCase,
) : ViewModel(), RetryClickListener {

    enum class EventTicketViewMode { SOLO, TICKET_LIST }

    /**
     * Read inside the buyer-info coroutine, so loading buyer info before setEventTicket throws
     * UninitializedPropertyAccessException there.
     */
    private lateinit var viewMode: EventTicketViewMode
    private var eventTicketModel: EventTicketModel? = null

    /**
     * Receives buyer-info states only in TICKET_LIST mode; SOLO mode posts to the ticket model
     * instead.
     */
    private val buyerInfoListResultLiveData = MutableLiveData<Resource<*>>()
    fun buyerInfoListResultLiveData(): LiveData<Resource<*>> = buyerInfoListResultLiveData

    private val transactionListResult = MutableLiveData<Resource<*>>()
    val transactionListResultLiveData: LiveData<Resource<*>> = transactionListResult

    private val cancelTransactionResult = MutableLiveData<Resource<*>>()
    val cancelTransactionResultLiveData: LiveData<Resource<*>> = cancelTransactionResult

    /**
     * Holds the most recent transaction load, so a reload can cancel it and a load-more can wait
     * for it.
     */
    private var transactionJob: Job? = null

    /**
     * Replaced by the meta of each successful page, including an empty one, and reset only by
     * loadTransactions.
     */
    private var pageCursor: CellMaterialsPageMeta = createInitialPageCursor()

    val currentPageCursor: CellMaterialsPageMeta
        get() = pageCursor

    private fun createInitialPageCursor() =
        CellMaterialsPageMeta(
            10,
            null,
            -10,
            0,
        )

    fun setEventTicket(
        eventTicketModel: EventTicketModel,
        viewMode: EventTicketViewMode = EventTicketViewMode.SOLO,
    ) {
        this.viewMode = viewMode
        this.eventTicketModel = eventTicketModel
        loadBuyerInfoList()
    }

    override fun onRetryClick() {
        loadTransactions()
    }

    fun loadTransactions() {
        // The cursor is reset before the coroutine starts, so the offset below is always computed
        // from the initial cursor.
        pageCursor = createInitialPageCursor()
        transactionListResult.postValue(Resource.loading())
        transactionJob?.cancel()
        transactionJob =
            viewModelScope.launch(Dispatchers.IO) {
                // For a zero or negative offset this sum is 0, and a positive offset is doubled.
                val offset = pageCursor.offset + abs(pageCursor.offset)
                val limit = pageCursor.limit

                getTransactionList(offset, limit)
            }
    }

    fun cancelTransaction(eventTicketTransaction: EventTicketTransaction) {
        cancelTransactionResult.postValue(Resource.loading())
        viewModelScope.launch {
            when (val apiResult = cancelEventTransactionUseCase.execute(eventTicketTransaction.id)) {
                is Result.Success -> cancelTransactionResult.postValue(Resource.success(""))
                is Result.Error -> cancelTransactionResult.postValue(
                    Resource.error(Throwable(""))
                )
            }
        }
    }

    private suspend fun getTransactionList(
        offset: Long,
        limit: Long,
    ) {
        when (val apiResult = listTransactionUseCase.execute(limit.toInt(), offset.toInt())) {
            is Result.Success -> {
                val page = apiResult.data
                // The cursor is updated before the emptiness check, so an empty page still moves
                // the cursor.
                pageCursor = page.meta

                if (page.items.isEmpty()) {
                    transactionListResult.postValue(Resource.empty())
                } else {
                    transactionListResult.postValue(Resource.success(apiResult.data))
                }
            }

            is Result.Error -> {
                // The cursor differs from the initial one only after a successful page. In that
                // case a failure posts success("") instead of an error, so an already shown list
                // is not replaced by an error state.
                if (pageCursor.offset != createInitialPageCursor().offset) {
                    transactionListResult.postValue(Resource.success(""))
                } else {
                    transactionListResult.postValue(Resource.error(Throwable(apiResult.message)))
                }
            }
        }
    }

    fun loadBuyerInfoList() {
        // Both targets get the loading state whatever the view mode. Only one of them receives the
        // result below.
        eventTicketModel?.buyerInfoListResponse?.postValue(Resource.loading())
        buyerInfoListResultLiveData.postValue(Resource.loading())
        viewModelScope.launch {
            // If there is no ticket model or no entity, the request falls back to id 0.
            when (val apiResult = listBuyerInfoUseCase.execute(eventTicketModel?.entity?.id ?: 0)) {
                is Result.Success -> {
                    if (apiResult.data.isEmpty()) {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicketModel?.buyerInfoListResponse?.postValue(Resource.empty())
                        } else {
                            buyerInfoListResultLiveData.postValue(Resource.empty())
                        }
                    } else {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicketModel?.buyerInfoListResponse?.postValue(
                                Resource.success(apiResult.data)
                            )
                        } else {
                            buyerInfoListResultLiveData.postValue(Resource.success(apiResult.data))
                        }
                    }
                }

                is Result.Error -> {
                    if (viewMode == EventTicketViewMode.SOLO) {
                        eventTicketModel?.buyerInfoListResponse?.postValue(Resource.error(Throwable("")))
                    } else {
                        buyerInfoListResultLiveData.postValue(Resource.error(Throwable("")))
                    }
                }
            }
        }
    }

    fun loadMoreTransactions() {
        if (transactionJob?.isActive == true) {
            // Wait for the running load to finish before requesting the next page.
            val runningJob = transactionJob
            transactionJob =
                viewModelScope.launch {
                    runningJob?.join()
                    // This runs after join, so it reads the cursor written by the load that just
                    // finished. For example, meta with offset 0 and limit 10 asks for offset 10
                    // and limit 10.
                    val offset = pageCursor.offset + pageCursor.limit
                    val limit = pageCursor.limit

                    getTransactionList(offset, limit)
                }
            // If the chained job is cancelled or fails, the load it was waiting on is cancelled
            // too.
            transactionJob?.invokeOnCompletion { cause -> if (cause != null) runningJob?.cancel() }
        } else {
            // This job is no longer active here, so cancelling only clears a finished or null job
            // before the new one replaces it.
            transactionJob?.cancel()
            transactionJob =
                viewModelScope.launch {
                    // The network call runs on IO, while the chained branch above runs on
                    // viewModelScope's default dispatcher.
                    withContext(Dispatchers.IO) {
                        val offset = pageCursor.offset + pageCursor.limit
                        val limit = pageCursor.limit

                        getTransactionList(offset, limit)
                    }
                }
        }
    }
}
