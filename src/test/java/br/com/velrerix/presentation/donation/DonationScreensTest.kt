/*
 * Drives the donation screens under Robolectric against the app and backend server that StartedApp
 * starts, with the store's first basic user set on AppConfig before any activity exists. Each test
 * builds DonationsActivity and uses give to open the payment sheet for a donation type with an
 * amount. It then picks a payment method and confirms, and checks the outcome in the dialogs found
 * through ShadowDialog and in the rows of the server's store. Some tests write to the store first
 * to change what the backend answers. Posted work runs only when the main looper is advanced
 * through idle or awaitOnMain, and tearDown stops the app after each test.
 */
package br.com.velrerix.presentation.donation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.donation.bankaccount.BankAccountActivity
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.donation.options.DonationsActivity
import br.com.velrerix.presentation.donation.report.DonationReportTabsActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.texts
import testing.SolvedChallenge
import testing.StartedApp
import testing.awaitOnMain
import java.time.Duration

/**
 * The donation screens from DonationsActivity, with Maria (the stand-in's person 1, CPF
 * 123.456.789-09, one saved card) signed in. The reCAPTCHA challenge, which only Google's service
 * runs, is solved by [SolvedChallenge].
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SolvedChallenge::class], instrumentedPackages = ["com.google.android.gms.safetynet"])
class DonationScreensTest {


    /**
     * JUnit builds a new instance for each test method, so every test gets its own started app and
     * the store of its server.
     */
    private val started = StartedApp()
    private val store = started.server.store()

    init {
        // The user must be on AppConfig before any activity is built: it is the store's
        // basic_user_person row 1, turned into BasicUserPerson through its JSON text, and the pix
        // step later expects this person's CPF prefilled.
        AppConfig.getInstance().setUser(Gson().fromJson(store.find("basic_user_person", 1).toString(), BasicUserPerson::class.java))
    }

    @After
    fun tearDown() = started.stop()

    /**
     * Runs the main-looper tasks due within the next 50 ms, enough for click handlers that post
     * work; longer delays need their own idleFor, as in the blocked test.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * setup() takes the activity through create, start and resume, so its fragments exist and its
     * first requests have begun when it returns.
     */
    private fun donations() = Robolectric.buildActivity(DonationsActivity::class.java).setup().get()

    /** Taps the donation type [name] of the home's grid and gives the sheet [amount]; the sheet's view. */
    private fun DonationsActivity.give(name: String, amount: String): View {
        val grid = findViewById<RecyclerView>(R.id.donation_type_list)
        // The grid fills asynchronously, so the lookup returns null and is retried until a row
        // whose texts contain name is bound.
        awaitOnMain({ (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { name in texts(it) } }).performClick()
        // The home fragment is registered under the tag "tag", and the payment sheet is one of its
        // child fragments, awaited until its view exists.
        val home = supportFragmentManager.findFragmentByTag("tag")!!
        val sheet = awaitOnMain({ home.childFragmentManager.fragments.filterIsInstance<PaymentFragment>().firstOrNull()?.view })
        // The amount is typed in the Brazilian format, e.g. 50,00, which the stored donation later
        // holds as 50.00.
        sheet.findViewById<EditText>(R.id.amount_input).setText(amount)
        sheet.findViewById<View>(R.id.amount_button).performClick()
        // Lets the amount step finish before the caller picks a method on the returned sheet.
        idle()
        return sheet
    }

    /**
     * Waits for the latest dialog that is showing and whose visible texts pass done; pairing the
     * dialog with its texts lets done read the texts while the dialog itself is returned.
     */
    private fun dialog(done: (List<String>) -> Boolean): Dialog =
        awaitOnMain({ ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { it to texts(it.window!!.decorView) } }) { done(it.second) }.first

    @Test
    fun theHomeListsTheTypesAndAPixDonationIsSentAfterTheChallenge() {
        val home = donations()
        val content = home.findViewById<View>(R.id.content_view)
        // The content view is hidden while loading, so the four types are checked only once it is
        // shown.
        awaitOnMain({ content.takeIf { it.isShown } })
        assertTrue(texts(content).containsAll(listOf("Dízimo", "Construção do templo", "Oferta", "Missões")))

        val sheet = home.give("Oferta", "50,00")
        sheet.findViewById<View>(R.id.method_pix).performClick()
        // The CPF field is filled from the signed-in user after pix is chosen, so it is awaited
        // until non-empty.
        assertEquals("123.456.789-09", awaitOnMain({ sheet.findViewById<EditText>(R.id.cpf_input).text.toString() }) { it.isNotEmpty() })
        sheet.findViewById<View>(R.id.confirm_button).performClick()

        val thanks = dialog { texts -> texts.any { it.startsWith("Obrigado, Maria") } }
        // single() also checks that this one confirmation stored exactly one donation.
        val kept = store.list("donation").single()
        // A pix donation is stored as pending, and the amount typed as 50,00 is kept as 50.00.
        assertEquals(listOf("pix", "pending", "50.00"), listOf("payment_method", "status", "amount").map { kept.get(it).asString })
        thanks.dismiss()
    }

    @Test
    fun aCardIsRefusedAndANewCardNeedsAValidNumber() {
        val sheet = donations().give("Oferta", "80,00")
        sheet.findViewById<View>(R.id.method_card).performClick()
        val cards = sheet.findViewById<RecyclerView>(R.id.credit_card_list)
        // The card at adapter position 1 is selected; its view holder is awaited because the list
        // binds only after the card method is chosen.
        awaitOnMain({ cards.findViewHolderForAdapterPosition(1)?.itemView }).findViewById<View>(R.id.card_selected).performClick()

        sheet.findViewById<View>(R.id.add_header_item).performClick()
        // The card number input is the first child of the form.
        val number = sheet.findViewById<ViewGroup>(R.id.credit_card_form).getChildAt(0) as EditText
        number.setText("4111 1111 1111 1112")
        sheet.findViewById<View>(R.id.add_credit_card_button).performClick()
        // The number is rejected on the add tap, which sets the field's error text; the form is
        // then closed and the confirmation goes on with the selected card.
        assertEquals("Número de cartão inválido", number.error)
        sheet.findViewById<View>(R.id.close_credit_card_button).performClick()

        sheet.findViewById<View>(R.id.confirm_button).performClick()
        val refused = dialog { "Pagamento recusado" in it } as AlertDialog
        assertTrue(texts(refused.window!!.decorView).contains("Pagamento não aprovado pela operadora do cartão."))
        assertEquals("Tentar novamente", refused.getButton(DialogInterface.BUTTON_POSITIVE).text)
        // The server refuses this payment: the dialog offers a retry, and no donation row is
        // stored.
        assertTrue(store.list("donation").isEmpty())
    }

    @Test
    fun aBlockedPersonSolvesTheChallengeAndTheDonationGoesOn() {
        // With donor_blocked set, the first confirmation is answered with the blocked-registration
        // dialog.
        store.set("donor_blocked", "true")
        val home = donations()
        val sheet = home.give("Missões", "50,00")
        sheet.findViewById<View>(R.id.method_billet).performClick()
        sheet.findViewById<View>(R.id.confirm_button).performClick()

        val blocked = dialog { "Cadastro bloqueado" in it } as AlertDialog
        // The positive button starts the challenge that SolvedChallenge answers; four seconds of
        // looper time let its delayed work run, and donor_blocked turning to false shows the
        // unlock reached the server.
        blocked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        awaitOnMain({ store.setting("donor_blocked") }) { it == "false" }
        // The app's answer to the unlock closes the dialog then held, so it is awaited before the donation goes on.
        awaitOnMain({ home.getViewModel<DonationViewModel>().getUnlockState().value.status }) { it == Status.SUCCESS }

        // Confirming again on the same sheet now stores the donation, with the billet method
        // chosen earlier.
        sheet.findViewById<View>(R.id.confirm_button).performClick()
        dialog { texts -> texts.any { it.startsWith("Obrigado, Maria") } }
        assertEquals("billet", store.list("donation").single().get("payment_method").asString)
    }

    @Test
    fun bankAccountsAndMyDonationsOpenFromTheHome() {
        val home = donations()
        // The bank account button shows only once the home has loaded, so it is awaited before the
        // click.
        awaitOnMain({ home.findViewById<View>(R.id.bank_account_button).takeIf { it.isShown } }).performClick()
        // Robolectric records but does not launch started activities, so the intent the home sent
        // is taken from its shadow and built here.
        val accounts = Robolectric.buildActivity(BankAccountActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(2, accounts.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        // A donation is put straight into the store so the report has a row to list.
        store.add("donation", JsonObject().apply {
            addProperty("payment_method", "billet")
            addProperty("status", "pending")
            addProperty("amount", 30.0)
        })
        shadowOf(home).clickMenuItem(R.id.menu_my_donations)
        val report = Robolectric.buildActivity(DonationReportTabsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val pager = report.findViewById<ViewPager>(R.id.donation_report_tabs_vpg_content)
        assertEquals(listOf("Todas", "Pendentes", "Pagas"), (0 until 3).map { pager.adapter!!.getPageTitle(it).toString() })
        // Rows are matched by prefix and suffix only, leaving the amount's formatting unchecked;
        // the added billet donation must appear with its method and status.
        awaitOnMain({ texts(pager) }) { rows -> rows.any { it.startsWith("R$") && it.endsWith("billet · pending") } }
    }
}
