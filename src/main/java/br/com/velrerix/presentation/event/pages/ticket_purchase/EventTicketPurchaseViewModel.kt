/*
 * Runs a three-step ticket purchase for one event: choosing tickets, filling in per-ticket
 * attendee fields, and paying. The event comes from PassEventToPurchaseUseCase at construction and
 * seeds the ticket-type LiveData. The per-ticket forms, the unit summary and the total price are
 * all derived from that LiveData by map. Views change quantities inside the ticket-type models and
 * then call notifyTicketListObserver so those derived values are recomputed. navigate checks each
 * step before posting a navigation state, and buyTicket turns the forms into transaction tickets
 * and reports the outcome through buyTicketStateLiveData; the user, token unlock and file uploads
 * have their own streams.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UnlockUserResponse
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldChoicesModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldDateModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEmailModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldPhoneModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldTextModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.model.EventTicketTypeQuantityModel
import br.com.velrerix.presentation.event.model.EventTicketUnitModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.paymentnew.model.PaymentModel
import payment.PaymentData
import d4.InformationHelper
import e4.TicketMapper
import f4.ExceptionHelper
import f4.PurchaseHelper
import java.math.BigDecimal
import java.util.HashMap
import donationinfo.DonationInfo as User
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.event.EventResponse
import app.event.EventTransactionField
import app.event.EventTransactionTicket
import event.BuyEventTicketUseCase as BuyTicketUseCase
import event.PassEventToPurchaseUseCase
import event.UploadEventTicketInfoFieldFileUseCase
import livedata.LiveDataRefresher
import resource.Resource
import resource.Resource as Resource2

/**
 * Also serves as the PaymentModel for payment screens, through hasPaymentValue.
 */
class EventTicketPurchaseViewModel(
    val uploadEventTicketInfoFieldFileUseCase: UploadEventTicketInfoFieldFileUseCase,
    val buyTicketUseCase: BuyTicketUseCase,
    private val getUserUseCase: UserProfileMapper,
    private val unlockUserUseCase: TokenValidationUseCase,
    private val passEventToPurchaseUseCase: PassEventToPurchaseUseCase,
    application: Application
) : AndroidViewModel(application), PaymentModel {
    private val _ticketTypeList = MutableLiveData<List<EventTicketTypeQuantityModel>>()
    val ticketTypes: LiveData<List<EventTicketTypeQuantityModel>> = _ticketTypeList
    /**
     * Holds the event's field templates; each ticket form gets its own copies of these rather than
     * the templates themselves.
     */
    private val _ticketInfoFields = MutableLiveData<List<EventTicketInfoFieldModel>>()
    private val _navigation = MutableLiveData<EventTicketPurchaseNavigationState>()
    val navigation: LiveData<EventTicketPurchaseNavigationState> = _navigation
    private val _event = MutableLiveData<EventDetailModel>()
    val event: LiveData<EventDetailModel> = _event
    private val _buyTicketState = MutableLiveData<Resource<EventTransactionModel>>()
    val buyTicketStateLiveData: LiveData<Resource<EventTransactionModel>> = _buyTicketState
    private val _uploadFileState = MutableLiveData<Resource<EventResponse>>()
    val uploadFileStateLiveData: LiveData<Resource<EventResponse>> = _uploadFileState
    val userState = MutableLiveData<User>()
    /**
     * In milliseconds: a token answer that arrives after 500 ms is still published only at about
     * 3000 ms, while one arriving at 5000 ms is published at once.
     */
    private val unlockDelay = 3000L
    /**
     * Starts Empty, then goes to Loading and then Success or Error on each unlockUser call; the
     * setter is private, so outside code can't swap the flow itself.
     */
    var unlockFlow = MutableStateFlow<Resource2<UnlockUserResponse>>(Resource2.Empty())
        private set
    /**
     * Lazy, so the helper is built on first use; the same instance is handed to every ticket form.
     */
    val useMyInInformation by lazy {
        InformationHelper(getApplication())
    }
    private val purchase by lazy {
        PurchaseHelper(getApplication())
    }
    private val exception by lazy {
        ExceptionHelper(getApplication())
    }
    private val ticketMapper = TicketMapper()

    /**
     * With no event passed in, nothing is posted, so the ticket lists never emit and every value
     * derived from them stays unset. _event is set directly while the lists use postValue, so the
     * event is already present when the derived maps first run.
     */
    init {
        val event = passEventToPurchaseUseCase.getEvent()
        if (event != null) {
            val eventModel = EventDetailModel(event, null)
            _event.value = eventModel
            // Quantity limits in the ticket models are switched on whenever the event has any
            // limit at all.
            val isMaxQuantityEnabled = eventModel.limit != null
            _ticketTypeList.postValue(eventModel.tickets?.map {
                EventTicketTypeQuantityModel(it, isMaxQuantityEnabled)
            })
            _ticketInfoFields.postValue(eventModel.infoFields)
        }
        // Runs whether or not an event was found.
        loadUser()
    }

    /**
     * A single LiveData shared by every ticket form; each rebuild sets it back to true.
     */
    private var loading = MutableLiveData(true)

    /**
     * Rebuilds every ticket form each time the ticket-type list emits, one form per added unit, so
     * anything typed earlier is replaced by fresh field copies. Example: two types with quantities
     * 2 and 1 give three forms with index values 0, 1 and 0.
     */
    val ticketPurchaseModels: LiveData<List<EventTicketPurchaseModel>> = _ticketTypeList.map {
        val models = mutableListOf<EventTicketPurchaseModel>()
        loading.value = true
        for (model in it) {
            val quantity = model.addedQuantity.value ?: 0
            for (i in 0 until quantity) {
                models.add(
                    EventTicketPurchaseModel(
                        model.ticketType, model.date, i, useMyInInformation,
                        _ticketInfoFields.value?.map { field ->
                            when (field) {
                                is EventTicketInfoFieldFileModel -> {
                                    field.copy()
                                }
                                is EventTicketInfoFieldTextModel -> {
                                    field.copy()
                                }
                                is EventTicketInfoFieldDateModel -> {
                                    field.copy()
                                }
                                is EventTicketInfoFieldEmailModel -> {
                                    field.copy()
                                }
                                is EventTicketInfoFieldPhoneModel -> {
                                    field.copy()
                                }
                                is EventTicketInfoFieldChoicesModel -> {
                                    field.copy()
                                }
                                else -> {
                                    field
                                }
                            }
                        }, loading
                    )
                )
            }
        }
        // Positions are 1-based across all types; three forms get positions 1, 2 and 3, each with
        // totalCount 3.
        models.forEachIndexed { index, model ->
            model.totalCount = models.size
            model.position = index + 1
        }
        models
    }

    /**
     * Gives one entry per type that has at least one unit, carrying that quantity; types at zero
     * are left out.
     */
    val ticketUnits: LiveData<List<EventTicketUnitModel>> = _ticketTypeList.map {
        val models = mutableListOf<EventTicketUnitModel>()
        for (model in it) {
            val quantity = model.addedQuantity.value ?: 0
            if (quantity > 0) {
                models.add(EventTicketUnitModel(model.ticketType, model.addedQuantity.value!!))
            }
        }
        models
    }

    /**
     * Sums the price of every ticket-type model and falls back to zero in the default currency
     * before the event is loaded. The currency comes from the first type's price or the default,
     * and an empty list gives 0.
     */
    val totalPrice: LiveData<Money> = _ticketTypeList.map {
        var totalPrice = 0.0
        if (event.value == null) {
            return@map Money(0, Money.defaultCurrency())
        }
        it?.forEach { model -> totalPrice += model.price }
        val currency = it.firstOrNull()?.ticketType?.price?.currency ?: Money.defaultCurrency()
        Money(totalPrice, currency)
    }
    /**
     * Shows the total when the event has a limit; otherwise it shows the number of ticket types
     * instead of a price.
     */
    val totalPriceText: LiveData<String> = totalPrice.map {
        if (_event.value?.limit != null) {
            it.toString()
        } else {
            ticketTypes.value?.size.toString()
        }
    }

    /**
     * Thrown only inside navigate and handed to the view as the VALIDATION_ERROR payload; the
     * message is empty, so the type is what tells the cases apart.
     */
    class NoTicketsAddedThrowable : Throwable("")

    class MissingTicketsInfo : Throwable("")

    /**
     * Adds up addedQuantity over all types, counting a missing value as 0; it gives false before
     * ticket types are set.
     */
    fun hasTicketsAdded(): Boolean {
        var quantity = 0
        ticketTypes.value?.forEach { it ->
            quantity += it.addedQuantity.value ?: 0
        }

        return quantity > 0
    }

    /**
     * Example: asking for INFORMATION_FRAGMENT with nothing added posts VALIDATION_ERROR carrying
     * NoTicketsAddedThrowable; with tickets added it posts the option with data 1. Options not
     * listed pass quantity through unchanged. postValue lets this be called off the main thread.
     */
    fun navigate(
        options: EventTicketPurchaseNavigationOptions,
        quantity: Any?
    ) {
        // each page passes its position on as the navigation data
        var navigationData = quantity
        try {
            when (options) {
                EventTicketPurchaseNavigationOptions.SELECT_TICKETS_FRAGMENT -> {
                    navigationData = 0
                }
                EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT -> {
                    if (!this.hasTicketsAdded()) {
                        throw NoTicketsAddedThrowable()
                    }
                    navigationData = 1
                }
                EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT -> {
                    if (!hasValidTicketInfo()) {
                        throw MissingTicketsInfo()
                    }
                    navigationData = 2
                }
                else -> {}
            }
            _navigation.postValue(EventTicketPurchaseNavigationState(options, navigationData))
        } catch (e: Throwable) {
            _navigation.postValue(
                EventTicketPurchaseNavigationState(
                    EventTicketPurchaseNavigationOptions.VALIDATION_ERROR,
                    e
                )
            )
        }
    }

    /**
     * Must be called after a view changes addedQuantity, because that change lives inside the
     * models and doesn't by itself make the list LiveData emit; the forms, units and total depend
     * on it.
     */
    fun notifyTicketListObserver() {
        LiveDataRefresher.refresh(_ticketTypeList)
    }

    /**
     * Gives true for any positive id; otherwise true only when the total is zero or not yet
     * computed.
     */
    fun canDecreaseTicketQuantity(ticketTypeId: Int): Boolean {
        val price = totalPrice.value?.let { price -> price.isZero() } ?: true

        return ticketTypeId > 0 || price
    }

    /**
     * Posts whatever the use case returns, null included.
     */
    fun loadUser() {
        viewModelScope.launch {
            val user = getUserUseCase.getCurrentUserData()
            userState.postValue(user)
        }
    }

    /**
     * The timer is started in the outer coroutine when collection begins, and the catch and
     * collect blocks poll it every 100 ms. Each emitted item is reported as Success carrying
     * UnlockUserResponse(false), not the item itself, and a failure is reported as Error with its
     * message or, failing that, its string form.
     */
    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockFlow.value = Resource2.Loading()
            // the result is held back until unlockDelay has passed
            var returnResponseToUser = false
            unlockUserUseCase.validateToken(token)
                .onStart {
                    launch {
                        delay(unlockDelay)
                        returnResponseToUser = true
                    }
                }
                .catch {
                    while (!returnResponseToUser) delay(100)
                    unlockFlow.value = Resource2.Error(it.message ?: it.toString())
                }
                .collect {
                    while (!returnResponseToUser) delay(100)
                    unlockFlow.value = Resource2.Success(UnlockUserResponse(false))
                }
        }
    }

    /**
     * Loading is posted before the coroutine starts. An event must already be loaded, since its id
     * is force-unwrapped. The use case result maps to success with the response or to error
     * wrapping its message.
     */
    fun uploadFile(path: String) {
        _uploadFileState.postValue(Resource.ResourceFactory.loading())

        viewModelScope.launch {
            val eventId = event.value?.event?.id!!
            val result = uploadEventTicketInfoFieldFileUseCase.upload(path, eventId)
            when (result) {
                is Result.Success -> {
                    _uploadFileState.postValue(Resource.ResourceFactory.success(result.data))
                }
                is Result.Error -> {
                    _uploadFileState.postValue(
                        Resource.ResourceFactory.error(Throwable(result.message))
                    )
                }
            }
        }
    }

    /**
     * True only when the event has donation payment info and the total is above zero:
     * BigDecimal(Double.MIN_VALUE) is the smallest positive double, so any positive total passes,
     * while a zero or unset total gives false.
     */
    override fun hasPaymentValue(): Boolean {
        return event.value?.event?.donationPaymentInfo != null &&
            totalPrice.value?.let { price ->
            price.decimal > BigDecimal(Double.MIN_VALUE)
        } ?: false
    }

    /**
     * Gives true while the forms haven't been computed, so navigation isn't blocked before the
     * first build.
     */
    fun hasValidTicketInfo(): Boolean {
        val models = ticketPurchaseModels.value ?: return true
        // every ticket is checked, not only up to the first invalid one
        var isValid = true
        for (model in models) {
            if (!model.isValid) {
                isValid = false
            }
        }
        return isValid
    }

    /**
     * The forms are read when the call is made, before the coroutine starts, so later edits don't
     * change this request.
     */
    fun buyTicket(paymentData: PaymentData?, captchaToken: String) {
        _buyTicketState.postValue(Resource.ResourceFactory.loading())

        val eventTickets = ticketPurchaseModels.value?.map {
            val ticketTypeId = it.ticketType.id
            val fields = it.ticketInfoFields?.map { field ->
                val fieldMap = HashMap<EventTicketInfoFieldEnumChoiceModel, Any?>()
                fieldMap[field.type] = field.value
                EventTransactionField(
                    field.fieldType.id,
                    fieldMap[EventTicketInfoFieldEnumChoiceModel.CPF] as String?
                        ?: fieldMap[EventTicketInfoFieldEnumChoiceModel.DATE] as String?
                        ?: fieldMap[EventTicketInfoFieldEnumChoiceModel.EMAIL] as String?
                        ?: fieldMap[EventTicketInfoFieldEnumChoiceModel.NAME] as String?
                        ?: fieldMap[EventTicketInfoFieldEnumChoiceModel.PHONE] as String?
                        ?: fieldMap[EventTicketInfoFieldEnumChoiceModel.OTHER] as String?
                        ?: fieldMap[EventTicketInfoFieldEnumChoiceModel.RG] as String?
                        ?: fieldMap[EventTicketInfoFieldEnumChoiceModel.TEXT] as String?
                        ?: (fieldMap[EventTicketInfoFieldEnumChoiceModel.CHOICES] as EventTicketInfoFieldChoicesModel?)?.text,
                    fieldMap[EventTicketInfoFieldEnumChoiceModel.IMAGE] as String?,
                    fieldMap[EventTicketInfoFieldEnumChoiceModel.UPLOAD] as String?,
                    (fieldMap[EventTicketInfoFieldEnumChoiceModel.CHOICES] as EventTicketInfoFieldChoicesModel?)?.selectedIndex
                )
            } ?: emptyList()

            EventTransactionTicket(ticketTypeId, fields)
        }

        viewModelScope.launch {
            // With no event loaded, the purchase is sent for event 0, which the backend does not know.
            val eventId = event.value?.event?.id ?: 0

            // With null paymentData the captcha token is not attached anywhere.
            paymentData?.token = captchaToken
            when (
                val result =
                    buyTicketUseCase.buyTicket(eventId, eventTickets ?: emptyList(), paymentData)
            ) {
                is Result.Success -> {
                    _buyTicketState.postValue(
                        Resource.ResourceFactory.success(EventTransactionModel(result.data))
                    )
                    // On success PurchaseHelper gets the first ticket's currency name, one ticket
                    // type per purchased unit (so a type bought twice appears twice), and the
                    // payment id, using empty strings where a value is missing.
                    val currency = ticketPurchaseModels.value?.firstOrNull()?.ticketType?.price?.currency?.name
                        ?: ""
                    val tickets = ticketPurchaseModels.value?.map {
                        it.ticketType
                    } ?: emptyList()
                    purchase.purchase(
                        currency,
                        ticketMapper.map(tickets),
                        paymentData?.paymentId ?: ""
                    )
                }
                is Result.Error -> {
                    _buyTicketState.postValue(
                        Resource.ResourceFactory.error(
                            PaymentErrorThrowable(
                                result.message,
                                result.code
                            )
                        )
                    )
                    // ExceptionHelper gets the error message, or an empty string when there is
                    // none.
                    exception.handle(result.message ?: "")
                }
            }
        }
    }
}
