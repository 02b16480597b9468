/*
 * Runs the donation view models and facades against a local server whose Koin graph is started in
 * the field initialisers. JUnit builds a new instance for each test, so each test gets its own
 * server and store, with person 1 signed in from init. tearDown resets AppConfig and stops the
 * server. The helpers build the payment sheet's view model for a given config, the donation view
 * model, and a ready payment model for a R$ 50 tithe. donation() waits until a submitted donation
 * either succeeds or fails. The checks cover both what the view models show and what the store
 * kept or received.
 */
package br.com.velrerix.presentation.donation

import adapter.ListMappingAdapter
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.mapper.CreditCardUiMapper
import app.mapper.DonationTypeUiMapper
import app.mapper.PaymentOptionsUiMapper
import app.mapper.response.WelleLixResponseMapper
import app.usecase.GetDonationTypesUseCase
import app.usecase.SubmitDonationUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.service.PreachCategoryItem
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.donation.options.DonationOptionsViewModel
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.donation.options.ScreenState
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentConfig
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import com.google.gson.Gson
import config.AppConfig
import creditcard.CreditCard2
import donation.DonationTypes
import facade.CreditCardFacade
import facade.DonationFacade
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.DonationPaymentInfo
import payment.EventPaymentCallback
import paymentparams.PaymentParamsBuilder
import resource.Resource
import share.ShareUseCase
import testing.StandInKoin
import testing.awaitOnMain
import java.time.Duration
import org.robolectric.annotation.Config

/**
 * The donation jobs through the app's repositories, against the backend stand-in, with Maria (the
 * stand-in's person 1, CPF 123.456.789-09, one saved card) signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DonationJobsTest {

    private val standIn = StandInKoin()
    /**
     * Koin starts without a context here; the application is read from ApplicationProvider on the
     * next line.
     */
    private val koin = standIn.startKoin()
    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One facade serves both the payment sheet and the donation view model, so both see the same
     * donation types.
     */
    private val donationFacade = DonationFacade(GetDonationTypesUseCase(koin.get()), SubmitDonationUseCase(koin.get()))
    private val userProfile = UserProfileMapper(WelleLixResponseMapper())
    /**
     * The tithe's resource address, reused as the donation type in the sheet and in each submitted
     * donation.
     */
    private val tithe = "/api/v1/donation_type/1/"

    init {
        AppConfig.init(application)
        // The signed-in user is the store's person 1, parsed by Gson into BasicUserPerson.
        AppConfig.getInstance().setUser(Gson().fromJson(standIn.server.store().find("basic_user_person", 1).toString(), BasicUserPerson::class.java))
    }

    @After
    fun tearDown() {
        // AppConfig is reset so that no user carries over into the next test.
        AppConfig.getInstance().reset()
        standIn.stop()
    }

    /**
     * info defaults to null for configs that begin by defining the value.
     */
    private fun paymentViewModel(config: PaymentFragmentConfig, info: DonationPaymentInfo? = null) = PaymentViewModel(
        info, PaymentFragmentParams(config), CreditCardFacade(koin.get()), userProfile, donationFacade,
        ListMappingAdapter(DonationTypeUiMapper(PaymentOptionsUiMapper())), application
    )

    private fun donationViewModel() =
        DonationViewModel(donationFacade, userProfile, TokenValidationUseCase(koin.get()), CreditCardUiMapper(), application)

    /** The sheet's model for R$ 50 to the tithe, with the method chosen. */
    private fun sheet(method: PaymentMethod) = PaymentModel(
        DonationPaymentInfo(1, tithe, true, true, 3, true, true, 1, false, Money(50, Currency.BRL), true, false), true
    ).apply { selectMethod(method) }

    /**
     * Skips loading states and returns the first success or error.
     */
    private fun DonationViewModel.donation(): Resource<DonationOptionItem> =
        awaitOnMain({ getDonationStateData().value }) { it.status == Status.SUCCESS || it.status == Status.ERROR }

    @Test
    fun donationTypesAreListedWithTheHighlightsApartAndShared() {
        val viewModel = DonationOptionsViewModel(GetDonationTypesUseCase(koin.get()), ShareUseCase(koin.get()), 2, application)
        viewModel.retrieveDonationTypes()
        assertEquals(ScreenState.LOADED, awaitOnMain({ viewModel.getScreenState().value }) { it != ScreenState.LOADING })
        val options = viewModel.getDonationOptions().value!!
        assertEquals(listOf("Dízimo", "Construção do templo"), options.highlights.map { it.name })
        assertEquals(listOf("Oferta", "Missões"), options.donations.map { it.name })
        assertEquals(listOf("bank_account_1", "bank_account_2"), viewModel.buildBankAccountNames())

        viewModel.share(options.donations[0])
        val shared = awaitOnMain({ viewModel.getShareResult().value }) { it.status == Status.SUCCESS }
        assertEquals("https://compartilhar.velrerix.example/doacoes/2", shared.data!!.shareUrl)

        // The address points at a port where no server listens, so the request fails and the
        // screen shows NETWORK_ERROR, not LOADED.
        val offline = DonationRepositoryImpl(PreachCategoryItem("http://127.0.0.1:1/").create(DonationService::class.java))
        val unreachable = DonationOptionsViewModel(GetDonationTypesUseCase(offline), ShareUseCase(koin.get()), 2, application)
        unreachable.retrieveDonationTypes()
        assertEquals(ScreenState.NETWORK_ERROR, awaitOnMain({ unreachable.getScreenState().value }) { it != ScreenState.LOADING })
    }

    @Test
    fun submitValueAdvancesOnTheFirstTapWithTheUsersCpfAndCards() {
        val viewModel = paymentViewModel(PaymentParamsBuilder())
        assertEquals(PaymentStep.DEFINE_VALUE, viewModel.step.value)
        // Picks the first donation type fetched through the same facade.
        viewModel.selectDonationOption(runBlocking { (donationFacade.getDonationTypes() as Result.Success).data[0] })

        // The amount is typed in the Brazilian format, with a comma as decimal separator.
        viewModel.amountText.set("5,00")
        viewModel.submitValue()
        // R$ 5,00 is below the minimum, so the step stays DEFINE_VALUE and the hint carries that
        // minimum as its argument.
        assertEquals(PaymentStep.DEFINE_VALUE, viewModel.step.value)
        assertEquals(R.string.payment_hint_value_under_minimum, viewModel.message.value)
        // The currency formatter puts a non-breaking space after "R$", so it is replaced before
        // comparing.
        assertEquals("R$ 10,00", viewModel.messageArgs.value!![0]!!.replace('\u00a0', ' '))

        viewModel.amountText.set("50,00")
        // R$ 50,00 passes on the first tap, moving to CHOOSE_PAYMENT_FORM and clearing the
        // message.
        viewModel.submitValue()
        assertEquals(PaymentStep.CHOOSE_PAYMENT_FORM, viewModel.step.value)
        assertNull(viewModel.message.value)
        val model = viewModel.paymentModel.value!!
        val cards = awaitOnMain({ model.billing.creditCardsLiveData.value })
        assertEquals(listOf("**** **** **** 1111"), cards.map { it.getCreditCard()!!.getNumber() })

        viewModel.selectMethod(PaymentMethod.PIX)
        // The summary is computed when refreshSummary is called, after selectMethod.
        viewModel.refreshSummary()
        val summary = viewModel.paymentSummary.value!!
        assertEquals(listOf("pix", "50.00", "123.456.789-09"),
            listOf(summary.paymentMethod, summary.deliveredAmount!!.amount.toPlainString(), summary.documentNumber))
    }

    @Test
    fun savedCardsAreAddedAndRemovedInTheSheet() {
        val info = DonationPaymentInfo(7, null, false, false, 3, true, false, 1, false, Money(120, Currency.BRL), false, false)
        // An event callback starts the sheet directly at choosing the payment form, with the
        // info's R$ 120.
        val viewModel = paymentViewModel(EventPaymentCallback(sheet(PaymentMethod.CREDIT_CARD)), info)
        assertEquals(PaymentStep.CHOOSE_PAYMENT_FORM, viewModel.step.value)
        val cards = viewModel.paymentModel.value!!.billing.creditCardsLiveData
        // The saved cards are awaited first so that the added card is appended to a loaded list.
        awaitOnMain({ cards.value })

        viewModel.addCreditCard(CreditCard2(null, "5555 5555 5555 4444", "MARIA SOUZA", 12, 2031, "123"))
        awaitOnMain({ viewModel.cardState.value }) { it.status == Status.SUCCESS }
        // The card list shows masked numbers with only the last four digits, the new card after
        // the saved one.
        assertEquals(listOf("**** **** **** 1111", "**** **** **** 4444"), cards.value!!.map { it.getCreditCard()!!.getNumber() })

        val added = cards.value!![1]
        // Removing by the new card's id leaves only the saved card, id 1.
        added.onRemoveItem(added.getCreditCard()!!.getId()!!)
        assertEquals(listOf(1), awaitOnMain({ cards.value }) { it.size == 1 }.map { it.getCreditCard()!!.getId() })
    }

    @Test
    fun theLiveSheetListsTheTypesFirstAndKeepsTheChosenOne() {
        // With DonationTypes, the sheet begins at LOAD_OPTIONS and fetches the types before any
        // value.
        val viewModel = paymentViewModel(DonationTypes())
        assertEquals(PaymentStep.LOAD_OPTIONS, viewModel.step.value)
        val options = awaitOnMain({ viewModel.donationOptions.value }) { it.status == Status.SUCCESS }.data!!
        // The sheet lists all four types in one flat list, in the server's order, unlike the
        // options screen's split.
        assertEquals(listOf("Dízimo", "Oferta", "Missões", "Construção do templo"), options.map { it.title })

        // Choosing a type moves to DEFINE_VALUE and keeps its resource address for the donation.
        viewModel.selectDonationOption(options[1])
        assertEquals(PaymentStep.DEFINE_VALUE, viewModel.step.value)
        assertEquals("/api/v1/donation_type/2/", viewModel.donationType()!!.resourceUri)
    }

    @Test
    fun aDonationByBilletComesBackPending() {
        // A billet payment also needs the payer's CPF, set on the card-payment form before
        // createPayment.
        val payment = sheet(PaymentMethod.BILLET).apply { cardPayment.cpf.set("123.456.789-09") }.createPayment(null)!!
        val viewModel = donationViewModel()
        viewModel.makeBilletDonation(payment, tithe, "captcha-token")

        val billet = viewModel.donation().data!!
        assertEquals(true, billet.billetSuccess)
        assertEquals("https://boleto.velrerix.example/1", billet.billetUrl)
        assertEquals("00190000000000500000000000000000000000000001", billet.billetNumber)
        val kept = standIn.server.store().find("donation", 1)
        assertEquals(listOf("pending", "billet", "50.00"),
            listOf("status", "payment_method", "amount").map { kept.get(it).asString })
    }

    @Test
    fun aCardDonationIsNotApproved() {
        val model = sheet(PaymentMethod.CREDIT_CARD)
        // The saved card is loaded into the model, and the installment text is emptied before
        // createPayment.
        model.updateCards(listOf(CreditCard2(1, "**** **** **** 1111", "MARIA SOUZA", 8, 2030, null)), {}, {}, true)
        model.billing.installment.set("")
        val payment = model.createPayment(null)!!
        val viewModel = donationViewModel()
        viewModel.makeCreditCardDonation(
            CreditCard(0, "MARIA SOUZA", "**** **** **** 1111", "08/30", "1", FlagUI.AMEX), payment, tithe, "captcha-token"
        )

        // The server refuses the charge with status 402, and the message is passed through to the
        // error resource.
        val refused = viewModel.donation() as Resource.Error
        assertEquals("Pagamento não aprovado pela operadora do cartão.", refused.message)
        assertEquals(402, refused.statusCode)
        // A refused card leaves no donation in the store.
        assertEquals(emptyList<Any>(), standIn.server.store().list("donation"))
        val sent = standIn.server.store().received().last().body()
        // The request body is passed as the assertion message, so a failure shows what was sent.
        assertTrue(sent, sent.contains("\"credit_card\":{\"id\":0,\"number\":\"**** **** **** 1111\"") && sent.contains("\"decimal\":50"))
    }

    @Test
    fun aBlockedDonorIsUnlockedWithTheSolvedChallengeAfterThreeSeconds() {
        val viewModel = donationViewModel()
        // A blank token is expected to fail and the solved one to succeed, each run through the
        // same wait.
        for ((token, status) in listOf(" " to Status.ERROR, "captcha-token" to Status.SUCCESS)) {
            viewModel.unlockUser(token)
            // After 2.9 s of main-looper time the unlock must still be loading, since the request
            // goes out only after three seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
            assertEquals(Status.LOADING, viewModel.getUnlockState().value.status)
            val end = System.currentTimeMillis() + 10_000
            // The main looper is advanced in small steps, with short real sleeps for the request's
            // thread, until the state leaves LOADING or ten seconds of wall time pass.
            while (viewModel.getUnlockState().value.status == Status.LOADING && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            assertEquals(status, viewModel.getUnlockState().value.status)
        }
        // The last request the store received is the unlock POST.
        assertEquals("POST /api/v1/user/unlock/", standIn.server.store().received().last().let { "${it.method()} ${it.path()}" })
    }

    @Test
    fun aPersonWithoutAChurchGroupIsStillThePayer() {
        // deepCopy leaves the store's record untouched; only the local copy loses tertiary_group.
        val person = standIn.server.store().find("basic_user_person", 1).deepCopy().apply { remove("tertiary_group") }
        AppConfig.getInstance().setUser(Gson().fromJson(person.toString(), BasicUserPerson::class.java))
        val payer = userProfile.getCurrentUserData()!!
        assertEquals("123.456.789-09", payer.cpf)
        // Without a church group the payer still carries the CPF, and welleLix is null.
        assertNull(payer.welleLix)
    }
}
