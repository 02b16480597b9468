/*
 * Backs a live transmission screen: it keeps the channel and transmission, per-reaction counts,
 * the visible sub-screen and the share state, all exposed as LiveData. Two coroutine loops start
 * at construction and run for the life of viewModelScope. One polls server reaction counts every
 * two minutes. The other batches reactions made by the user and sends them through a WorkManager
 * job. A single Mutex stands for "a send or fetch is in flight": while it is held, new reactions
 * go to a buffer instead of the pending list. After a send, the mutex is released only by
 * restoreReactions, which receives the worker's output, or by unlockMutex.
 */
package br.com.velrerix.presentation.live.detail

import app.journey.JourneyStep
import app.journey.LiveItem
import livemodel.ReactionCount
import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.home.LiveTransmissionUI
import com.google.gson.Gson
import share.ShareUseCase
import share.ShareRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import event.Event
import livedata.LiveDataRefresher
import resource.Resource
import journey.GetLiveReactionsUseCase
import app.mapper.Mapper
import java.util.Date
import java.util.HashMap

@Suppress("TooManyFunctions")
class LiveDetailViewModel(
    channel: LiveChannelUI?,
    application: Application,
    private val transmissionsMapper: Mapper<LiveItem, LiveTransmissionUI>,
    private val getLiveReactionsUseCase: GetLiveReactionsUseCase,
    private val shareUseCase: ShareUseCase
) : AndroidViewModel(application) {
    /**
     * Sub-screens shown over the live view; HOME is the base state that toggling falls back to.
     */
    enum class LiveScreen {
        HOME,
        DONATION,
        ACCEPT_JESUS,
        ASK_FOR_PRAYER
    }

    enum class ShareType {
        COPY,
        FACEBOOK,
        WHATS_APP,
        TELEGRAM
    }

    // The live

    private val channel = MutableLiveData(channel)

    val channelLiveData: LiveData<LiveChannelUI?> get() = channel

    private val transmission = MutableLiveData(channel?.transmission)

    val transmissionLiveData: LiveData<LiveTransmissionUI?> get() = transmission

    // Live reactions

    private val reactionCounts = MutableLiveData<HashMap<String, ReactionCount>?>()

    val reactionCountsLiveData: MutableLiveData<HashMap<String, ReactionCount>?> get() = reactionCounts

    // The screens

    private val screen = MutableLiveData(Event(LiveScreen.HOME))

    val screenLiveData: LiveData<Event<LiveScreen>> get() = screen

    private val shareEvent = MutableLiveData<Event<Pair<ShareType, String>>>()

    val shareEvents: LiveData<Event<Pair<ShareType, String>>> get() = shareEvent

    // Intervals

    private val intervalMillis: Long = 1000 * 120 // 2 Minutes

    private val minIntervalMillis: Long = 1000 * 20 // 20 seconds

    /**
     * Starts at 0, so the first server fetch runs as soon as the poll loop starts; each send or
     * fetch resets it to intervalMillis.
     */
    private var updateTimer: Long = 0

    /**
     * Only ticks down while pendingReactions is non-empty, so the 20 s wait counts from when
     * reactions start waiting, not from an idle clock.
     */
    private var sendCountdown: Long = minIntervalMillis

    /**
     * Reactions made while the mutex is free; these go into the next batch.
     */
    private val pendingReactions = ArrayList<JourneyStep>()

    /**
     * Reactions made while a send or fetch holds the mutex; they are moved into pendingReactions
     * once it is released.
     */
    private val bufferedReactions = ArrayList<JourneyStep>()

    private val reactionsMutex = Mutex()

    // Work manager stuff

    private val workInfo = MutableLiveData<WorkRequest>()

    val workInfoLiveData: MutableLiveData<WorkRequest> get() = workInfo

    /**
     * kotlinx Mutex.unlock throws IllegalStateException if the mutex is not held, so call this
     * only after a send has locked it.
     */
    fun unlockMutex() {
        reactionsMutex.unlock()
    }

    fun isHome(): Boolean = screen.value?.getContentOrNull() == LiveScreen.HOME

    /**
     * Returns false when already on HOME, so the caller can tell that nothing changed.
     */
    fun goHome(): Boolean {
        return if (screen.value?.getContentOrNull() == LiveScreen.HOME) {
            false
        } else {
            toggleScreen(LiveScreen.HOME)
            true
        }
    }

    /**
     * Choosing the screen already shown closes it. For example, DONATION while on DONATION posts
     * HOME, and ASK_FOR_PRAYER while on DONATION posts ASK_FOR_PRAYER. currentScreen is
     * initialised after init, so this must not be called from init.
     */
    private fun toggleScreen(liveScreen: LiveScreen) {
        val finalScreen = if (screen.value?.getContentOrNull() == liveScreen) {
            LiveScreen.HOME
        } else {
            liveScreen
        }

        screen.postValue(Event(finalScreen))

        currentScreen.set(finalScreen)
    }

    /**
     * Updates the local count at once so the UI reacts before the server confirms. An unknown name
     * starts at 1. If the map has not been loaded yet (null), no count changes, but observers are
     * still refreshed.
     */
    fun addReaction(name: String) {
        val newReaction = JourneyStep(
            reaction = name,
            datetime = Date(),
            liveId = transmission.value?.id ?: 0
        )

        // The choice is made at call time. A reaction added while a batch is in flight waits in
        // the buffer, so it is not cleared along with the batch being sent.
        if (!reactionsMutex.isLocked) {
            pendingReactions.add(newReaction)
        } else {
            bufferedReactions.add(newReaction)
        }

        reactionCounts.value?.get(name)?.also {
            it.count += 1
            LiveDataRefresher.refresh(reactionCounts)
        } ?: run {
            val reactionCount = ReactionCount(name, 1)
            reactionCounts.value?.set(name, reactionCount)
            LiveDataRefresher.refresh(reactionCounts)
        }
    }

    fun showScreen(liveScreen: LiveScreen) {
        toggleScreen(liveScreen)
    }

    /**
     * lock() suspends until any in-flight send or fetch releases the mutex, then sends pending and
     * buffered reactions together without waiting for the countdown. The mutex stays held until
     * the worker's result comes back.
     */
    fun sendReactionsInstantly() {
        if (pendingReactions.isEmpty() && bufferedReactions.isEmpty()) {
            return
        }

        viewModelScope.launch {
            reactionsMutex.lock()

            val data = ArrayList<JourneyStep>()

            data.addAll(pendingReactions)

            data.addAll(bufferedReactions)

            val inputData = LiveDetailSendReactionWorker.createInputData(transmission.value?.id ?: 0, data)

            pendingReactions.clear()
            bufferedReactions.clear()

            workInfo.value = OneTimeWorkRequestBuilder<LiveDetailSendReactionWorker>()
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(getApplication()).enqueue(workInfo.value!!)

            // Pushes back the next poll by two minutes so fresh server counts do not immediately
            // overwrite the just-sent state.
            updateTimer = intervalMillis
            sendCountdown = minIntervalMillis
        }
    }

    /**
     * Sends only after reactions have been pending for about 20 s with the mutex free. Up to that
     * point, further reactions join the same batch.
     */
    private fun sendReactionsOnRegularInterval() {
        viewModelScope.launch {
            while (true) {
                // If the mutex is locked, it means that a reaction has been generated and the
                // restore reactions have not yet returned
                if (reactionsMutex.isLocked) {
                    delay(100)
                    continue
                }

                if (pendingReactions.isEmpty()) {
                    delay(100)
                    continue
                }

                if (sendCountdown > 0) {
                    delay(100)
                    sendCountdown -= 100
                    continue
                }

                // Held until restoreReactions or unlockMutex; meanwhile both loops idle and
                // addReaction buffers.
                reactionsMutex.lock()

                val inputData = LiveDetailSendReactionWorker.createInputData(transmission.value?.id ?: 0, pendingReactions)

                pendingReactions.clear()

                workInfo.value = OneTimeWorkRequestBuilder<LiveDetailSendReactionWorker>()
                    .setInputData(inputData)
                    .build()

                WorkManager.getInstance(getApplication()).enqueue(workInfo.value!!)

                updateTimer = intervalMillis
                sendCountdown = minIntervalMillis
            }
        }
    }

    private val _shareState = MutableLiveData<Resource<ShareContent>>()

    val shareStatusLiveData: LiveData<Resource<ShareContent>> = _shareState

    private val shareSection = ShareSection.LIVE

    /**
     * Posts loading first, then runs the use case on the IO dispatcher and posts success with the
     * content or a bare error; postValue is used because the result arrives off the main thread.
     */
    fun share() {
        _shareState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val request = ShareRequest(
                channel.value?.id?.toInt(),
                null,
                shareSection.value,
                null,
                channel.value?.transmission?.title
            )
            when (val result = shareUseCase.execute(request)) {
                is Result.Success -> _shareState.postValue(Resource.success(result.data))
                is Result.Error -> _shareState.postValue(Resource.error(Throwable("")))
            }
        }
    }

    /**
     * Expects worker output holding a string array of JSON ReactionCount entries and, optionally,
     * a JSON LiveItem for a changed transmission. It replaces the counts wholesale, re-adds
     * reactions buffered during the send, and releases the mutex. It must run only while the mutex
     * is held, and on the main thread because it uses setValue.
     */
    fun restoreReactions(result: Data) {
        val gson = Gson()

        val dataArray = result.getStringArray("br.com.velrerix.reactions_array_key")

        val newTransmissionString = result.getString("br.com.velrerix.reactions_new_transmission_key")

        newTransmissionString?.also {
            val liveItem = gson.fromJson(
                it,
                LiveItem::class.java
            )

            val transmissionUI = transmissionsMapper.map(liveItem)

            transmission.postValue(transmissionUI)
        }

        val dataList = dataArray?.map {
            gson.fromJson(it, ReactionCount::class.java)
        }

        val reactionCounts: HashMap<String, ReactionCount> = HashMap()

        dataList!!.forEach {
            reactionCounts[it.name] = it
        }

        this.reactionCounts.value = reactionCounts

        // Must run before the buffer is cleared, since it counts buffered reactions.
        updateReactionCounts()

        pendingReactions.addAll(bufferedReactions)

        bufferedReactions.clear()

        reactionsMutex.unlock()
    }

    /**
     * Adds reactions still in the buffer on top of the server counts. For example, if the server
     * reports like=5 and two "like" reactions are buffered, the result is 7. Names missing from
     * the map are not added. The countdown is reset so those buffered reactions wait a full 20 s
     * before being sent.
     */
    fun updateReactionCounts() {
        reactionCounts.value?.keys?.forEach { key ->
            val bufferedCount = bufferedReactions.count { it.reaction == key }
            reactionCounts.value?.get(key)?.also {
                it.count += bufferedCount
            }
        }

        LiveDataRefresher.refresh(reactionCounts)

        sendCountdown = minIntervalMillis
    }

    /**
     * Fetches server state whenever updateTimer reaches zero and no send is in flight, holding the
     * mutex during the call so reactions made meanwhile are buffered.
     */
    private fun updateLiveReactionsOnRegularInterval() {
        viewModelScope.launch {
            while (true) {
                // If the mutex is locked, it means that a reaction has been generated and the
                // restore reactions have not yet returned
                if (reactionsMutex.isLocked) {
                    delay(100)
                    continue
                }

                if (updateTimer > 0) {
                    delay(100)
                    updateTimer -= 100
                    continue
                }

                reactionsMutex.lock()

                val result = getLiveReactionsUseCase.execute(transmission.value?.id ?: 0)

                when (result) {
                    is Result.Success -> {
                        // Don't update with older stats if this has changed while calling API
                        if (pendingReactions.isEmpty() && bufferedReactions.isEmpty()) {
                            val reactionCounts: HashMap<String, ReactionCount> = HashMap()

                            result.data.reactions.forEach {
                                val itReaction = it.name
                                reactionCounts[itReaction] = it
                            }

                            this@LiveDetailViewModel.reactionCounts.postValue(reactionCounts)
                        }

                        result.data.liveItem?.also { liveItem ->
                            transmission.postValue(transmissionsMapper.map(liveItem))
                        }
                    }
                    is Result.Error -> Unit
                    // The result can be null; like an error, it leaves state unchanged, but the
                    // timer is still reset and the mutex released.
                    null -> Unit
                }

                updateTimer = intervalMillis

                pendingReactions.addAll(bufferedReactions)

                bufferedReactions.clear()

                reactionsMutex.unlock()
            }
        }
    }

    /**
     * Both loops run until viewModelScope is cancelled when the ViewModel is cleared.
     */
    init {
        updateLiveReactionsOnRegularInterval()

        sendReactionsOnRegularInterval()
    }

    /**
     * Initialised after init, so it starts at HOME from the initial screen event; toggleScreen
     * keeps it in step with screenLiveData for data binding.
     */
    val currentScreen = ObservableField<LiveScreen?>(screen.value?.getContentOrNull())
}
