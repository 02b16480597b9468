/*
 * Drives the event screens under Robolectric against the server that StartedApp brings up, whose
 * store both seeds events and records every request and saved transaction or upload. Each test
 * builds an activity, waits through awaitOnMain until the expected texts or views appear, clicks
 * through the UI, then checks started intents, dialogs or the store's records. The helpers shows,
 * row and dialog poll the view tree rather than checking one frame, so content loaded from the
 * server has time to reach the main looper. Purchase tests call signIn first, then purchaseOf,
 * takeOne and fill in that order, each relying on the screen the previous one left. started.stop
 * after each test shuts the app down.
 */
package br.com.velrerix.presentation.event

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.EventTransactionField
import app.event.EventTransactionTicket
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarFragment
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.filter.EventListFilterActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.event.pages.list.EventListActivity
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTicketsDialogFragment
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.event.widgets.AmountPicker
import br.com.velrerix.models.BasicUserPerson
import com.google.gson.Gson
import com.google.gson.JsonParser
import config.AppConfig
import event.BuyEventTicketUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payment.PaymentData
import testing.texts
import testing.StartedApp
import testing.awaitOnMain
import java.io.ByteArrayInputStream
import java.time.Duration

/** The event screens as the app opens them, on the backend stand-in's events. */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own started app and
     * server.
     */
    private val started = StartedApp()
    /**
     * Read by tests both to add events before a screen loads and to inspect what the screens sent
     * or saved.
     */
    private val store = started.server.store()

    @After
    fun tearDown() = started.stop()

    /**
     * Signs in as the basic_user_person record with id 1, turning its JSON into a BasicUserPerson
     * through Gson and setting it on the AppConfig singleton; without it the detail's buy button
     * only asks the person to sign in.
     */
    private fun signIn() =
        AppConfig.getInstance().setUser(Gson().fromJson(store.find("basic_user_person", 1).toString(), BasicUserPerson::class.java))

    /**
     * takeIf yields null while any wanted string is missing from the texts under this view, so
     * awaitOnMain keeps polling until all are present.
     */
    private fun View.shows(vararg wanted: String) = awaitOnMain({ texts(this).takeIf { shown -> wanted.all { it in shown } } })

    private fun Activity.shows(vararg wanted: String) = window.decorView.shows(*wanted)

    /**
     * Looks only at children the RecyclerView has laid out, so a row off screen is not found until
     * the list is scrolled to it.
     */
    private fun RecyclerView.row(text: String): View =
        awaitOnMain({ (0 until childCount).map { getChildAt(it) }.firstOrNull { text in texts(it) } })

    /**
     * Screens that use ListStateView hold their RecyclerView inside it, so tests reach the list
     * through this.
     */
    private fun Activity.list(id: Int) = findViewById<ListStateView>(id).recyclerView

    /**
     * Takes the latest dialog Robolectric recorded and accepts it only while it is showing and
     * holds every wanted text; a dismissed earlier dialog fails isShowing, so the wait goes on
     * until the new one appears.
     */
    private fun dialog(vararg wanted: String): Dialog = awaitOnMain({
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && texts(it.window!!.decorView).containsAll(wanted.toList()) }
    })

    /** The detail's intent as [EventDetailActivity.start] builds it. */
    private fun detailOf(id: Int, title: String) = Intent(started.app, EventDetailActivity::class.java)
        .putExtra("com.br.velrerix.param_event_id", id).putExtra("com.br.velrerix.param_event_title", title)

    /**
     * Runs the main looper 100 ms ahead so clicks' posted work and short delays finish before
     * started activities are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun theEventsHomeShowsHighlightsAndNextEventsAndOpensOne() {
        // setup runs the activity through create, start and resume; the controller is kept so the
        // test can recreate it.
        val controller = Robolectric.buildActivity(EventHomeActivity::class.java).setup()
        val home = controller.get()
        home.shows("Destaques", "Conferência Avivamento 2030", "Próximos eventos", "Acampamento de Jovens")
        // The home must leave this store event out of both sections.
        assertTrue("Culto de Páscoa 2020" !in texts(home.window.decorView))

        home.list(R.id.list).row("Acampamento de Jovens").performClick()
        // awaitStarted yields the intent of the started detail; the clicked "Acampamento de
        // Jovens" row carries event id 3.
        val detail = started.awaitStarted(EventDetailActivity::class.java.name)
        assertEquals(3, detail.getIntExtra("com.br.velrerix.param_event_id", 0))
        // The highlights carousel is a RecyclerView of its own, apart from the next-events list.
        home.findViewById<RecyclerView>(R.id.rv_events_highlighted).row("Conferência Avivamento 2030").performClick()
        assertEquals(1, started.awaitStarted(EventDetailActivity::class.java.name).getIntExtra("com.br.velrerix.param_event_id", 0))

        // A recreated home opens neither detail again.
        controller.recreate()
        idle()
        // generateSequence stops at the first null, so this drains every intent queued since the
        // clicks and checks that none reopens the detail after recreation.
        assertTrue(generateSequence { shadowOf(started.app).nextStartedActivity }.none { it.component?.className == EventDetailActivity::class.java.name })
    }

    @Test
    fun theFilterChoosesACategoryAndTheListShowsItsEventsWithARemovableChip() {
        val list = Robolectric.buildActivity(EventListActivity::class.java).setup().get()
        // Opening the list at once starts the filter for a result; Robolectric does not launch it,
        // so the test builds the filter from that intent.
        val asked = shadowOf(list).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(EventListFilterActivity::class.java, asked.intent).setup().get()
        filter.list(R.id.event_list_filter_content).row("Cultos").performClick()
        filter.findViewById<View>(R.id.event_list_filter_apply_button).performClick()
        assertTrue(filter.isFinishing)
        // Hands the filter's result code and intent back to the list by hand, since Robolectric
        // does not deliver it.
        shadowOf(list).receiveResult(asked.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)

        // The active category shows as a chip whose label is the category name, two spaces and a
        // cross.
        list.shows("Culto de Celebração", "Noite de Louvor", "Cultos  ✕")
        assertTrue("Conferência Avivamento 2030" !in texts(list.window.decorView))

        // Tapping the chip drops the category filter, so events of other categories come back.
        list.findViewById<RecyclerView>(R.id.event_list_filter_recycler_view).row("Cultos  ✕").performClick()
        list.shows("Conferência Avivamento 2030", "Culto de Celebração")
    }

    @Test
    fun theCalendarListsTheMonthsEventsAndTheNextPageOnScroll() {
        // Sixteen category-2 events on 10 to 25 January 2031, enough that the calendar must load a
        // second page.
        repeat(16) {
            store.add("event", JsonParser.parseString(
                """{"group": 1, "category": {"id": 2}, "title": "Ensaio ${it + 1}", "start_date": "2031-01-${10 + it}T19:00:00", "is_visible": true, "tickets": []}"""
            ).asJsonObject)
        }
        // A recreated calendar holds one calendar, the restored one.
        val calendar = Robolectric.buildActivity(EventCalendarActivity::class.java).setup().recreate().get()
        // After recreate the restored fragment must be the only EventCalendarFragment, not joined
        // by a fresh one.
        assertEquals(1, calendar.supportFragmentManager.fragments.count { it is EventCalendarFragment })
        val list = calendar.list(R.id.calendar_list)
        // Each poll scrolls a little, so rows get laid out while the first page arrives.
        awaitOnMain({ list.scrollBy(0, 100); texts(list).takeIf { it.containsAll(listOf("Culto de Celebração", "Noite de Louvor")) } })

        // Large scrolls per poll reach the list's end; "Ensaio 16" only appears once the next page
        // has loaded.
        awaitOnMain({ list.scrollBy(0, 5000); texts(list).takeIf { "Ensaio 16" in it } })
        // The scroll must have asked the event endpoint for the page at offset 15.
        assertTrue(store.received().any { it.path == "/api/v1/event/" && it.query()["offset"] == "15" })
        // After scrolling, the month picker must read the same as the first text of the topmost
        // row.
        assertEquals(texts(list.getChildAt(0)).first(), calendar.findViewById<TextView>(R.id.month_picker).text.toString())
    }

    @Test
    fun theDetailShowsTheEventSpeakersScheduleAndContactAndAsksToSignInToBuy() {
        // Built straight from the intent, with no user signed in.
        val detail = Robolectric.buildActivity(EventDetailActivity::class.java, detailOf(1, "Conferência Avivamento 2030")).setup().get()
        detail.shows("Conferência Avivamento 2030", "Arena Central", "Pr. André Lima", "18/07", "eventos@igreja.example")

        detail.findViewById<View>(R.id.event_speakers_fragment).findViewById<RecyclerView>(R.id.recycler_view)
            .row("Pr. André Lima").findViewById<View>(R.id.event_speaker_item_see_more).performClick()
        // Dismissed so the next dialog wait does not match this one.
        dialog("Pr. André Lima", "Pastor e conferencista.").dismiss()
        // Tapping the 19/07 day of the schedule opens a dialog listing that day's items.
        detail.findViewById<View>(R.id.event_time_schedule_fragment).findViewById<RecyclerView>(R.id.recycler_view).row("19/07").performClick()
        dialog("Oficinas", "Culto").dismiss()

        detail.findViewById<View>(R.id.event_contact_whatsapp_text_view).performClick()
        idle()
        // The WhatsApp contact opens a wa.me link carrying the event's phone number.
        assertEquals("https://wa.me/5531999990010", shadowOf(detail).nextStartedActivity.dataString)

        // With nobody signed in, the buy button shows a sign-in message instead of opening the
        // purchase.
        detail.findViewById<View>(R.id.btn_primary).performClick()
        detail.shows("Entre na sua conta para comprar ingressos")
    }

    /** The purchase screen the detail of event [id] opens with "buy" for the signed-in person. */
    private fun purchaseOf(id: Int, title: String): EventTicketPurchaseActivity {
        // Needs signIn called before, or the buy button only shows the sign-in message.
        val detail = Robolectric.buildActivity(EventDetailActivity::class.java, detailOf(id, title)).setup().get()
        // The toolbar shows the title the intent brings at once; the button shows once the event is loaded.
        awaitOnMain({ detail.findViewById<View>(R.id.btn_primary) }) { it.isShown }.performClick()
        idle()
        // Builds the purchase screen from the intent the buy click queued.
        return Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
    }

    /** Takes one ticket of [type] and goes to the forms. */
    private fun EventTicketPurchaseActivity.takeOne(type: String) {
        // One tap on the increase button adds one ticket of that type before moving to the forms.
        findViewById<RecyclerView>(R.id.recycler_view).row(type).findViewById<AmountPicker>(R.id.amount_picker).increaseButton.performClick()
        findViewById<View>(R.id.event_ticket_purchase_select_next).performClick()
    }

    /** Types [values] in the ticket's text fields, in order, and goes on to the payment. */
    private fun EventTicketPurchaseActivity.fill(vararg values: String) {
        // Only the first ticket's form is filled; zip stops at the shorter list, so fields beyond
        // values keep their text.
        val ticket = findViewById<ViewGroup>(R.id.tickets_container).getChildAt(0) as ViewGroup
        (0 until ticket.childCount).map { ticket.getChildAt(it) }.filterIsInstance<EditText>().zip(values) { field, value -> field.setText(value) }
        // Next then idle lets the validation and the move to payment run before the caller checks.
        findViewById<View>(R.id.event_ticket_purchase_info_next).performClick()
        idle()
    }

    @Test
    fun aFreeTicketIsConfirmedOnceItsRequiredFieldIsFilled() {
        signIn()
        val purchase = purchaseOf(4, "Curso de Teologia Básica")
        purchase.takeOne("Gratuito")
        purchase.shows("Ingresso 1 de 1: Gratuito", "Nome completo")
        // An empty required name must keep the purchase on the forms with the warning below.
        purchase.fill("")
        purchase.shows("Preencha os dados obrigatórios de cada ingresso")

        purchase.fill("Maria Souza")
        // A free ticket goes straight to the buy button, with no payment data entered.
        awaitOnMain({ purchase.findViewById<View>(R.id.event_ticket_purchase_payment_buy) }).performClick()
        // Waits until the store holds exactly one transaction.
        val bought = awaitOnMain({ store.list("event_transaction").singleOrNull() })
        assertEquals("confirmed", bought.get("status").asString)
        assertEquals("Maria Souza", bought.getAsJsonArray("tickets")[0].asJsonObject.get("owner_name").asString)
    }

    @Test
    fun aFileChosenForATicketFieldIsSentToTheBackend() {
        signIn()
        // The content resolver returns these bytes for the picked URI, so the screen has a file to
        // upload.
        val picked = Uri.parse("content://documentos/comprovante.pdf")
        shadowOf(started.app.contentResolver).registerInputStream(picked, ByteArrayInputStream("%PDF-1.4".toByteArray()))
        // Adds a handler for ACTION_GET_CONTENT on both video content URIs so those intents
        // resolve to an activity in the test.
        listOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI).forEach {
            shadowOf(started.app.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_GET_CONTENT, it), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "files"; name = "Files" } }
            )
        }
        val purchase = purchaseOf(3, "Acampamento de Jovens")
        purchase.takeOne("Inscrição")
        purchase.shows("Enviar arquivo")

        val form = purchase.findViewById<ViewGroup>(R.id.tickets_container).getChildAt(0) as ViewGroup
        val send = (0 until form.childCount).map { form.getChildAt(it) }.first { (it as? TextView)?.text == "Enviar arquivo" }
        // Without the storage permission the first tap asks for it.
        send.performClick()
        // The first tap only requests WRITE_EXTERNAL_STORAGE, as no storage permission is granted
        // yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(purchase).lastRequestedPermission.requestedPermissions[0])
        shadowOf(started.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        send.performClick()
        val options = dialog("Câmera", "Arquivo") as androidx.appcompat.app.AlertDialog
        // Item 1 of the options is "Arquivo", which starts a picker for a result.
        shadowOf(options.listView).performItemClick(1)
        val asked = shadowOf(purchase).nextStartedActivityForResult
        // Returns the picked URI as that result; the screen then reads the registered bytes and
        // uploads them.
        shadowOf(purchase).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(picked))

        purchase.shows("Arquivo enviado")
        // The stored upload name ends in "_comprovante.pdf", the picked file's name after a
        // prefix.
        assertTrue(store.list("event_upload").single().get("name").asString.endsWith("_comprovante.pdf"))
    }

    @Test
    fun aCardIsRefusedUnlessTheBackendApprovesIt() {
        signIn()
        val purchase = purchaseOf(1, "Conferência Avivamento 2030")
        // This tap plus the one in takeOne make two "Lote 1" tickets.
        purchase.findViewById<RecyclerView>(R.id.recycler_view).row("Lote 1").findViewById<AmountPicker>(R.id.amount_picker).increaseButton.performClick()
        purchase.takeOne("Lote 1")
        val forms = purchase.findViewById<ViewGroup>(R.id.tickets_container)
        (0..1).map { forms.getChildAt(it) as ViewGroup }.forEachIndexed { i, form -> form.getChildAt(1).performClick(); (form.getChildAt(form.childCount - 1) as Spinner).setSelection(3 * i + 1) }
        // fill writes only the first form's text fields.
        purchase.fill("Maria Souza", "123.456.789-09", "maria@igreja.example")
        // Waits for the payment summary line for two "Lote 1" tickets.
        awaitOnMain({ texts(purchase.window.decorView).firstOrNull { it.startsWith("2 × Lote 1: R$") } })

        // Calls the view model's buy directly with card data and token "solved", skipping the card
        // form.
        purchase.ticketViewModel.buyTicket(PaymentData(paymentMethod = "credit", cardNumber = "4111111111111111", cardCvv = "123"), "solved")
        purchase.shows("Pagamento não aprovado pela operadora do cartão.")
        // A refused payment must leave no transaction in the store.
        assertTrue(store.list("event_transaction").isEmpty())
        // The last POST must carry both spinner answers, choice 0 and choice 3.
        assertTrue(store.received().last { it.method == "POST" }.body.run { "\"choice\":0" in this && "\"choice\":3" in this })
    }

    /** Maria's purchase of [count] tickets of event 1, by billet. */
    private fun buyTickets(count: Int) {
        signIn()
        // Field ids 1 to 3 hold name, document and email; every ticket gets the same list.
        val name = EventTransactionField(1, "Maria Souza", null, null, null)
        val fields = listOf(name, EventTransactionField(2, "123.456.789-09", null, null, null), EventTransactionField(3, "maria@igreja.example", null, null, null))
        // Buys through the BuyEventTicketUseCase from Koin, skipping the UI, and blocks until it
        // returns.
        runBlocking {
            GlobalContext.get().get<BuyEventTicketUseCase>()
                .buyTicket(1, List(count) { EventTransactionTicket(1, fields) }, PaymentData(paymentMethod = "billet", documentNumber = "123.456.789-09").apply { token = "solved" })
        }
    }

    @Test
    fun myTicketsListThePurchaseItsTicketAndCopiedCodeAndACancelRemovesIt() {
        buyTickets(1)
        // The billet's digit line the copy button must put on the clipboard.
        val digits = store.list("event_transaction").single().getAsJsonObject("payment").get("billet_digits").asString

        val tickets = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().get()
        val row = tickets.list(R.id.transaction_list).row("Conferência Avivamento 2030")
        row.findViewById<View>(R.id.event_transaction_item_copy).performClick()
        assertEquals(digits, (tickets.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // After copying, the row shows "Copiado"; row waits until it does.
        tickets.list(R.id.transaction_list).row("Copiado")

        row.findViewById<View>(R.id.event_transaction_item_tickets).performClick()
        dialog("Conferência Avivamento 2030", "Nome completo", "Maria Souza").dismiss()

        row.findViewById<View>(R.id.event_transaction_item_cancel).performClick()
        (dialog("Deseja mesmo cancelar esta compra?") as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        // The cancel restarts the transaction list; Robolectric does not launch it, so the next
        // line builds it from that intent.
        val reopened = started.awaitStarted(EventTransactionListActivity::class.java.name)
        val after = Robolectric.buildActivity(EventTransactionListActivity::class.java, reopened).setup().get()
        after.shows("Compra cancelada", "Nenhum ingresso comprado")
    }

    @Test
    fun twoTicketsAreShownInAPagerThatARecreatedListKeeps() {
        // One transaction holding two tickets.
        buyTickets(2)
        val tickets = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup()
        tickets.get().list(R.id.transaction_list).row("Conferência Avivamento 2030").findViewById<View>(R.id.event_transaction_item_tickets).performClick()
        idle()
        // After recreate exactly one EventTicketsDialogFragment must be restored, still showing
        // the tickets.
        val pager = tickets.recreate().get().supportFragmentManager.fragments.filterIsInstance<EventTicketsDialogFragment>().single()
        // The pager's first page is labelled as ticket 1 of 2.
        pager.requireView().shows("Ingresso 1 de 2", "Conferência Avivamento 2030")
    }
}
