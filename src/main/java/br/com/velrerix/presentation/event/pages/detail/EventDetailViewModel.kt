/*
 * Loads one event's details for the screen and turns user actions into navigation requests.
 * fetchData runs the view use case on Dispatchers.IO and posts loading, then success or error,
 * into state. A successful model is built with this ViewModel as its EventDetailActions, so
 * contact taps come back through navigate. Each action posts an EventDetailNavigation, and
 * resetNavigation posts IDLE after one is handled.
 */
package br.com.velrerix.presentation.event.pages.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.presentation.event.model.EventDetailActions
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventSiteModel
import br.com.velrerix.presentation.event.model.TicketModel
import app.event.Event
import event.PassEventToPurchaseUseCase
import event.ViewEventUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.Resource
import listener.RetryClickListener
import share.ShareUseCase
import share.ShareRequest

class EventDetailViewModel(
    val eventId: Int,
    private val viewEventUseCase: ViewEventUseCase,
    private val getUserUseCase: UserProfileMapper,
    private val shareUseCase: ShareUseCase,
    private val passEventToPurchaseUseCase: PassEventToPurchaseUseCase
) : ViewModel(), EventDetailActions, RetryClickListener {

    /**
     * Written only with postValue, so the IO coroutines can update it; several posts made before
     * the main thread runs are coalesced, and observers see only the last one.
     */
    private val mutableState = MutableLiveData<Resource<EventDetailModel>>()
    val state: LiveData<Resource<EventDetailModel>> get() = mutableState

    private var mutableNavigation: MutableLiveData<EventDetailNavigation> = MutableLiveData()
    val navigation: LiveData<EventDetailNavigation> get() = mutableNavigation

    private val mutableShareState = MutableLiveData<Resource<Any>>()
    val shareContent: LiveData<Resource<Any>> get() = mutableShareState
    private val shareSection = ShareSection.EVENT

    init {
        fetchData()
    }

    /**
     * Each yields the latest navigation payload when it has that model type and null otherwise;
     * for example, a phone String from callPhone maps to null in both.
     */
    val eventModel = mutableNavigation.map { it.payload as? EventSiteModel }
    val ticketModel = mutableNavigation.map { it.payload as? TicketModel }

    fun openMap() {
        // The address is null while nothing has loaded, for example during loading or after an
        // error, but OPEN_MAP is posted anyway.
        val payload = (state.value?.data as? EventDetailModel)?.address

        navigate(
            EventDetailNavigationOptions.OPEN_MAP,
            payload
        )
    }

    fun addToCalendar() {
        val payload = state.value?.data as? EventDetailModel

        navigate(
            EventDetailNavigationOptions.CALENDAR,
            payload
        )
    }

    fun passEventToPurchase(event: Event) {
        passEventToPurchaseUseCase.execute(event)
    }

    fun share() {
        mutableShareState.postValue(Resource.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // Built from eventId and the loaded model's shareLink, which is null when the details
            // have not loaded yet; the section comes from ShareSection.EVENT.
            val shareInfo = ShareRequest(
                eventId,
                null,
                shareSection.value,
                null,
                (state.value?.data as? EventDetailModel)?.shareLink
            )
            when (val response = shareUseCase.execute(shareInfo)) {
                is Result.Success -> mutableShareState.postValue(Resource.success(response.data))
                is Result.Error -> mutableShareState.postValue(Resource.error(Throwable("")))
            }
        }
    }

    override fun callPhone(phone: String) {
        navigate(
            EventDetailNavigationOptions.PHONE_CALL,
            phone
        )
    }

    override fun openUrl(url: String) {
        navigate(
            EventDetailNavigationOptions.OPEN_URL,
            url
        )
    }

    override fun openWhatsappChat(phone: String) {
        navigate(
            EventDetailNavigationOptions.OPEN_WHATSAPP_CHAT,
            phone
        )
    }

    override fun sendEmail(email: String) {
        navigate(
            EventDetailNavigationOptions.SEND_EMAIL,
            email
        )
    }

    fun fetchData() {
        // Posting loading first lets a retry replace an earlier error before the request runs.
        mutableState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            // On success the data is wrapped with this ViewModel as its action handler, which is
            // how callPhone, openUrl and the other actions are reached from the model.
            when (val response = viewEventUseCase.execute(eventId)) {
                is Result.Success -> mutableState.postValue(
                    Resource.success(
                        EventDetailModel(
                            response.data,
                            this@EventDetailViewModel
                        )
                    )
                )
                is Result.Error -> mutableState.postValue(Resource.error(Throwable("")))
            }
        }
    }

    override fun onRetryClick() {
        fetchData()
    }

    /**
     * Every action passes through here; because of postValue, observers receive the request later
     * on the main thread rather than during this call.
     */
    fun navigate(option: EventDetailNavigationOptions, payload: Any?) {
        mutableNavigation.postValue(
            EventDetailNavigation(
                option,
                payload
            )
        )
    }

    fun openEventSite() {
        navigate(
            EventDetailNavigationOptions.ACCESS_EVENT_SITE,
            (state.value?.data as EventDetailModel?)?.event?.site
        )
    }

    /**
     * Takes the URL from the site model in the most recent navigation payload, read through
     * eventModel.
     */
    fun openSite() {
        navigate(
            EventDetailNavigationOptions.ACCESS_SITE,
            eventModel.value?.url
        )
    }

    /**
     * Replacing the last request with IDLE stops LiveData from redelivering an already handled
     * navigation to an observer that subscribes again.
     */
    fun resetNavigation() {
        navigate(
            EventDetailNavigationOptions.IDLE,
            null
        )
    }

    /** The detail's buttons: buy tickets, add the event to the calendar, find it on the map. */
    fun onPrimaryActionClick() = purchaseTicket()

    fun onSecondaryActionClick() = addToCalendar()

    fun onTertiaryActionClick() = openMap()

    fun purchaseTicket() {
        // Any non-null current user counts as logged in; otherwise the not-logged-in variant is
        // posted, and neither request carries a payload.
        if (getUserUseCase.getCurrentUserData() != null) {
            navigate(
                EventDetailNavigationOptions.TICKET_PURCHASE,
                null
            )
        } else {
            navigate(
                EventDetailNavigationOptions.TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN,
                null
            )
        }
    }
}
