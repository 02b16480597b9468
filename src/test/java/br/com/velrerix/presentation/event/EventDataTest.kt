/*
 * Runs the event view models on the app's repositories from StandInKoin's Koin graph, with the
 * server's store seeded or read per test and nobody signed in. List tests add events to the store,
 * trigger a fetch and await a successful page through page. Purchase tests build
 * EventTicketPurchaseViewModel with purchase, pick tickets with take and fill fields with fill.
 * They move between steps with step, which reports either the step's data or the class name of the
 * refusal. Koin starts when the test instance is built and stops in tearDown, so each test gets
 * its own graph.
 */
package br.com.velrerix.presentation.event

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.event.Event
import app.event.EventTicketTransaction
import app.mapper.response.WelleLixResponseMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldInputModel
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.BuyerInfoModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.model.Status
import com.google.gson.JsonParser
import event.BuyEventTicketUseCase
import event.CancelEventTransactionUseCase
import event.ListBuyerInfoUseCase
import event.ListTransactionUseCase
import event.PassEventToPurchaseUseCase
import event.UploadEventTicketInfoFieldFileUseCase
import event.ViewEventUseCase
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paging.CellMaterialsPage
import payment.PaymentData
import testing.StandInKoin
import testing.awaitOnMain
import org.robolectric.annotation.Config

/**
 * The event jobs through the app's repositories, against the backend stand-in (nobody signed in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventDataTest {

    /**
     * Koin starts in the field initialisers, before any test body, and the same graph backs every
     * use case a test builds.
     */
    private val standIn = StandInKoin()
    private val koin = standIn.startKoin()
    private val application = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        standIn.stop()
    }

    /**
     * Waits until state() gives a Resource with status SUCCESS and casts its data to a page; null
     * or any other value keeps it waiting, and the element type is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> page(state: () -> Any?) = awaitOnMain({ state() as? resource.Resource<*> }) {
        it.status == Status.SUCCESS
    }.data as CellMaterialsPage<T>

    /**
     * An event of group 1 starting at 19:00 on day, in category, with no tickets; title goes into
     * the JSON as is, so it must not contain quotes.
     */
    private fun addEvent(title: String, category: Int, day: LocalDate) = standIn.server.store().add(
        "event", JsonParser.parseString(
            """{"group": 1, "category": {"id": $category}, "title": "$title", "start_date": "${day}T19:00:00", "tickets": []}"""
        ).asJsonObject
    )

    /** The purchase screen's model for the stand-in's conference (fields: name, CPF, e-mail; phone, size). */
    private fun purchase(): EventTicketPurchaseViewModel {
        // The conference is event 1 in the store; runBlocking waits for it, and the cast fails the
        // test on any result other than Success.
        val conference = (runBlocking { ViewEventUseCase(koin.get()).execute(1) } as Result.Success).data
        // PassEventToPurchaseUseCase is handed the conference before the view model is constructed
        // with it.
        val viewModel = EventTicketPurchaseViewModel(
            UploadEventTicketInfoFieldFileUseCase(koin.get()), BuyEventTicketUseCase(koin.get()),
            UserProfileMapper(WelleLixResponseMapper()), TokenValidationUseCase(koin.get()),
            PassEventToPurchaseUseCase().apply { execute(conference) }, application
        )
        // Observing forever keeps these LiveData active without a screen, so their values follow
        // the selection; idle lets the first values arrive.
        viewModel.ticketPurchaseModels.observeForever { }
        viewModel.totalPrice.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    private fun EventTicketPurchaseViewModel.take(quantity: Int) {
        // Sets the first ticket type's quantity and notifies, so the purchase models and the total
        // follow it.
        ticketTypes.value!!.first().updateQuantity(quantity)
        notifyTicketListObserver()
    }

    /**
     * Writes values in order into every ticket's input fields, the same values for each ticket;
     * zip stops at the shorter side, so fields past the given values keep their text.
     */
    private fun EventTicketPurchaseViewModel.fill(vararg values: String?) =
        ticketPurchaseModels.value!!.forEach { ticket ->
            ticket.ticketInfoFields!!.filterIsInstance<EventTicketInfoFieldInputModel>().zip(values) { field, value ->
                field.text.value = value
            }
        }

    /**
     * Navigates and idles, then returns the navigation's data when it went to option, or else the
     * simple class name of its data, which names the refusal.
     */
    private fun EventTicketPurchaseViewModel.step(option: EventTicketPurchaseNavigationOptions): Any? {
        navigate(option, null)
        shadowOf(Looper.getMainLooper()).idle()
        return navigation.value!!.let { if (it.option == option) it.data else it.data!!::class.simpleName }
    }

    @Test
    fun theListFiltersByCategoryAndMonthAndLoadsMore() {
        // Seventeen category-9 events on consecutive days from the first of next month, plus one
        // in category 8 and one a month later; only the 17 match both filters.
        val nextMonth = LocalDate.now().plusMonths(1).withDayOfMonth(1)
        repeat(17) { addEvent("Culto ${it + 1}", 9, nextMonth.plusDays(it.toLong())) }
        addEvent("Outra categoria", 8, nextMonth)
        addEvent("Mês seguinte", 9, nextMonth.plusMonths(1))
        val viewModel = EventListViewModel2(EventListType.ALL_EVENTS, ListEventUseCase(koin.get()))

        viewModel.fetchData(
            listOf(EventFilter(9, "Louvor", EventFilterType.CATEGORY), EventFilter(null, null, EventFilterType.NEXT_MONTH))
        )
        val first = page<Event> { viewModel.uiState.value }
        // The first page holds 15 of them, in day order.
        assertEquals((1..15).map { "Culto $it" }, first.items.map { it.title })

        viewModel.loadMore()
        // Waits for the page at offset 15, so the first page still in uiState is not taken for it.
        val more = page<Event> { viewModel.uiState.value?.takeIf { (it.data as? CellMaterialsPage<*>)?.meta?.offset == 15L } }
        assertEquals(listOf("Culto 16", "Culto 17"), more.items.map { it.title })
        assertEquals("15", standIn.server.store().received().last().query()["limit"])
    }

    @Test
    fun theCalendarListsFromAMonthOfNextYearOnInTheAgenda() {
        val viewModel = EventCalendarViewModel(ListEventUseCase(koin.get()))
        // Months count from 0 for January of this year, so 12 + 6 is July of next year and the
        // query starts on July 1 at midnight.
        viewModel.month.set(12 + 6)
        viewModel.fetchData()
        page<Event> { viewModel.events.value }
        val query = standIn.server.store().received().last().query()
        assertEquals("${LocalDate.now().year + 1}-07-01T00:00:00", query["start_date__gte"])
        assertEquals("true", query["is_visible"])
    }

    @Test
    fun aStepIsRefusedWithoutTicketsOrWithARequiredFieldLeftEmpty() {
        val viewModel = purchase()
        // With no ticket chosen, the information step is refused.
        assertEquals("NoTicketsAddedThrowable", viewModel.step(EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT))

        viewModel.take(1)
        // One ticket reaches step 1; an empty CPF, the second field, keeps the payment step from
        // opening until it is filled, after which the step gives 2.
        assertEquals(1, viewModel.step(EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT))
        viewModel.fill("Maria Souza", "", "maria@igreja.example")
        assertEquals("MissingTicketsInfo", viewModel.step(EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT))
        viewModel.fill("Maria Souza", "123.456.789-09", "maria@igreja.example")
        assertEquals(2, viewModel.step(EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT))
    }

    @Test
    fun ticketsBoughtByBilletArePendingListedAndCanBeCancelled() {
        val viewModel = purchase()
        viewModel.take(2)
        viewModel.fill("Maria Souza", "123.456.789-09", "maria@igreja.example")
        // Two tickets total Money(300, BRL), compared as decimals.
        assertEquals(Money(300, Currency.BRL).decimal, viewModel.totalPrice.value!!.decimal)

        viewModel.buyTicket(PaymentData(paymentMethod = "billet", documentNumber = "123.456.789-09"), "captcha-token")
        // The purchase state is awaited until it leaves LOADING, whether it ends in success or
        // error.
        val bought = awaitOnMain({ viewModel.buyTicketStateLiveData.value }) { it.status != Status.LOADING }
        val transaction = (bought.data as EventTransactionModel).entity
        assertTrue(transaction.payment.isBillet())
        assertEquals("pending", transaction.status)
        // billetDigitsRaw is 47 characters long.
        assertEquals(47, (bought.data as EventTransactionModel).billetDigitsRaw.length)

        val repository = koin.get<repository.EventRepository>()
        val list = EventTransactionListViewModel(
            ListBuyerInfoUseCase(repository), ListTransactionUseCase(repository), CancelEventTransactionUseCase(repository)
        )
        list.loadTransactions()
        val listed = page<EventTicketTransaction> { list.transactionListResultLiveData.value }.items
        assertEquals(listOf(transaction.id), listed.map { it.id })
        // Index 1 of the transaction's tickets is opened in ticket-list mode to load its buyer
        // information; the first entry pairs the name field with the filled name.
        list.setEventTicket(EventTicketModel(listed[0].tickets!![1]), EventTransactionListViewModel.EventTicketViewMode.TICKET_LIST)
        val info = awaitOnMain({ list.buyerInfoListResultLiveData().value }) { it.status != Status.LOADING }.data as List<*>
        assertEquals(BuyerInfoModel("Nome completo", "Maria Souza"), info.first())

        list.cancelTransaction(listed[0])
        val canceled = awaitOnMain({ list.cancelTransactionResultLiveData.value }) { it.status != Status.LOADING }
        assertEquals(Status.SUCCESS, canceled.status)
        // Once the transaction is cancelled, the reloaded list is EMPTY_RESPONSE, so it is no
        // longer listed.
        list.loadTransactions()
        val left = awaitOnMain({ list.transactionListResultLiveData.value }) { it.status != Status.LOADING }
        assertEquals(Status.EMPTY_RESPONSE, left.status)
    }
}
