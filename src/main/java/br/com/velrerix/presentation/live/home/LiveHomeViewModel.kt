/*
 * Holds the live home screen state. Creation loads the home once, which fills channels, the first
 * transmissions page and the paging meta, then marks the home as loaded. Further pages are fetched
 * with the saved nextPage, which each success overwrites. Errors become messages through
 * resolveErrorMessage. One-shot signals such as home state, channel clicks and the empty state are
 * wrapped in Event, while channels and transmissions hold plain latest values.
 */
package br.com.velrerix.presentation.live.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.live.LiveChannelUI
import streaming.LiveChannel
import app.journey.LiveHome
import app.journey.LiveItem
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import paging.hasNext
import event.Event
import resource.Resource
import usecase.GetLiveHomeUseCase
import usecase.GetLiveTransmissionsUseCase
import app.mapper.ListMapper as DonationPaymentOptionsMapper
import kotlinx.coroutines.launch

class LiveHomeViewModel(
    private val getLiveHomeUseCase: GetLiveHomeUseCase,
    private val getLiveTransmissions: GetLiveTransmissionsUseCase,
    private val channelsMapper: DonationPaymentOptionsMapper<LiveChannel, LiveChannelUI>,
    private val transmissionsMapper: DonationPaymentOptionsMapper<LiveItem, LiveTransmissionUI>,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Paging cursor: null until the home loads, then replaced by each successful page's meta.
     * hasNextPage reads it.
     */
    private var nextPage: CellMaterialsPageMeta? = null

    private val mutableHomeState = MutableLiveData<Event<Resource<Boolean>>>()
    private val mutableChannels = MutableLiveData<List<LiveChannelUI>>()
    private val mutableTransmissions = MutableLiveData<Resource<List<LiveTransmissionUI>>>()

    private val mutableChannelClicks = MutableLiveData<Event<LiveChannelUI>>()

    private val mutableEmptyState = MutableLiveData<Event<Boolean>>()

    init {
        loadHome()
    }

    fun loadNextTransmissions() {
        viewModelScope.launch {
            // This Loading value is what isLoadingTransmissions checks; it lasts until the result
            // is posted.
            mutableTransmissions.value = Resource.Loading()

            // If the home has not loaded yet, nextPage is still null and null is passed to the use
            // case.
            when (val result = getLiveTransmissions.execute(nextPage)) {
                is Result.Success -> {
                    postTransmissionsResult(result)
                }
                is Result.Error -> {
                    postTransmissionsError(result.type, result.message)
                }
            }
        }
    }

    fun retry() {
        loadHome()
    }

    fun onChannelClick(channel: LiveChannelUI) {
        // Clicks on channels that are not live emit nothing.
        if (channel.isLive) {
            mutableChannelClicks.value = Event(channel)
        }
    }

    private fun loadHome() {
        // Each call from init or retry starts its own coroutine, so overlapping retries each post
        // their own result.
        viewModelScope.launch {
            mutableHomeState.value = Event(Resource.Loading())

            when (val result = getLiveHomeUseCase.execute()) {
                is Result.Success -> {
                    postHomeResult(result.data)
                }
                is Result.Error -> {
                    postHomeError(result.type, result.message)
                }
            }
        }
    }

    private fun postHomeError(type: Result.Error.Type, message: String?) {
        val formattedMessage = resolveErrorMessage(type, message)

        mutableHomeState.value = Event(Resource.Error(formattedMessage))
    }

    private fun postHomeResult(live: LiveHome) {
        val channels = channelsMapper.map(live.channels)
        mutableChannels.value = channels

        val transmissions = transmissionsMapper.map(live.transmissions.items)
        mutableTransmissions.value = Resource.Success(transmissions)

        // The empty event fires only when both lists are empty; one non-empty list is enough to
        // skip it.
        if (channels.isNullOrEmpty() && transmissions.isNullOrEmpty()) {
            mutableEmptyState.value = Event(true)
        }

        // Set before homeState turns Success, so an observer of that Success already reads the
        // right hasNextPage.
        nextPage = live.transmissions.meta

        mutableHomeState.value = Event(Resource.Success(true))
    }

    private fun postTransmissionsError(type: Result.Error.Type, message: String?) {
        val formattedMessage = resolveErrorMessage(type, message)

        mutableTransmissions.value = Resource.Error(formattedMessage)
    }

    private fun postTransmissionsResult(result: Result.Success<CellMaterialsPage<LiveItem>>) {
        // The meta is saved before the items are posted, so observers of transmissions read the
        // updated hasNextPage.
        nextPage = result.data.meta

        // Only this page's items are posted, not every item loaded so far.
        mutableTransmissions.value = Resource.Success(transmissionsMapper.map(result.data.items))
    }

    /**
     * A non-blank message from the error is kept. Otherwise NETWORK maps to the internet error
     * string and every other type to the generic one. For example, NETWORK with the message "  "
     * gives the internet string.
     */
    private fun resolveErrorMessage(type: Result.Error.Type, message: String?): String {
        var message = message

        if (message.isNullOrBlank()) {
            message = when (type) {
                Result.Error.Type.NETWORK -> {
                    getFormattedString(R.string.live_home_msg_internet_error)
                }
                else -> getFormattedString(R.string.live_home_msg_error)
            }
        }
        return message
    }

    val homeState: LiveData<Event<Resource<Boolean>>> get() = mutableHomeState

    val channels: LiveData<List<LiveChannelUI>> get() = mutableChannels

    val channelClicks: LiveData<Event<LiveChannelUI>> get() = mutableChannelClicks

    val transmissions: LiveData<Resource<List<LiveTransmissionUI>>> get() = mutableTransmissions

    val emptyState: LiveData<Event<Boolean>> get() = mutableEmptyState

    /**
     * False before the home loads and whenever the meta is null.
     */
    val hasNextPage: Boolean get() = nextPage?.hasNext ?: false

    val isLoadingTransmissions: Boolean get() = mutableTransmissions.value is Resource.Loading
}
