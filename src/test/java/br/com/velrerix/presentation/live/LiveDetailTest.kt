/*
 * Builds the live's view models by hand against a Koin from StandInKoin, whose server records the
 * requests it gets and keeps posted records in a store. The tests read that store to check what
 * was sent. The constructor initialises AppConfig and WorkManager, because reactions leave as
 * WorkManager work. The reaction test moves the main looper's clock in 100 ms steps to reach the
 * batch delay. The donation test switches the store's card_payments setting to approved between a
 * billet donation and a card donation.
 */
package br.com.velrerix.presentation.live

import android.app.Application
import adapter.ListMappingAdapter
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.mapper.CreditCardUiMapper
import app.mapper.response.WelleLixResponseMapper
import app.usecase.GetDonationTypesUseCase
import app.usecase.SubmitDonationUseCase
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusModel.FieldType
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import br.com.velrerix.presentation.live.home.LiveTransmissionUI
import com.google.gson.Gson
import config.AppConfig
import facade.DonationFacade
import journey.GetLiveReactionsUseCase
import journey.SendLiveReactionUseCase
import kotlinx.coroutines.cancel
import o6.AcceptJesusUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.PaymentData
import resource.Resource
import share.ShareUseCase
import testing.StandInKoin
import testing.awaitOnMain
import usecase.GetLiveHomeUseCase
import usecase.GetLiveTransmissionsUseCase
import java.time.Duration
import org.robolectric.annotation.Config

/** The live's data jobs (home, reactions, accept-Jesus and prayer forms) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveDetailTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val standIn = StandInKoin()
    private val koin: Koin

    /**
     * JUnit builds a new instance per test, so this runs before every test body.
     */
    init {
        AppConfig.init(context)
        // WorkManager.initialize throws when called a second time, so it is skipped when
        // WorkManager is already set up.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        // Adds SendLiveReactionUseCase as a Koin single on top of StandInKoin's modules. No view
        // model built here takes it as an argument.
        koin = standIn.startKoin(module { single { SendLiveReactionUseCase(get()) } })
    }

    @After
    fun tearDown() {
        standIn.stop()
    }

    @Test
    fun theHomeShowsTheChannelsAndPagesTheTransmissions() {
        val transmissionMapper = LiveTransmissionUIMapper()
        val viewModel = LiveHomeViewModel(
            GetLiveHomeUseCase(koin.get()), GetLiveTransmissionsUseCase(koin.get()),
            LiveChannelUIMapper(transmissionMapper), ListMappingAdapter(transmissionMapper), context,
        )
        // homeState is unwrapped with getContentOrNull, and polling waits until the inner Resource
        // is a Success.
        awaitOnMain({ viewModel.homeState.value?.getContentOrNull() }) { it is Resource.Success }
        val channels = viewModel.channels.value!!
        assertEquals(listOf(ChannelType.STEAMING, ChannelType.YOUTUBE), channels.map { it.type })
        assertEquals("Culto de celebração", channels[0].transmission?.title)
        // The first page holds 10 transmissions.
        assertEquals(10, viewModel.transmissions.value!!.data!!.size)

        // The next page brings the last two transmissions, after which hasNextPage is false.
        viewModel.loadNextTransmissions()
        val next = awaitOnMain({ viewModel.transmissions.value }) { it is Resource.Success }.data!!
        assertEquals(listOf("Encontro de casais", "Culto de ação de graças"), next.map { it.title })
        assertFalse(viewModel.hasNextPage)
    }

    @Test
    fun reactionsCountedLocallyGoInOneBatchAndTheCountsComeBack() {
        val transmission = LiveTransmissionUI(1, "Culto de celebração", "", "", "28", "MAR", null)
        val channel = LiveChannelUI(1, "Canal principal", null, "https://live.example", ChannelType.STEAMING, true, transmission, null, null, null)
        val viewModel = LiveDetailViewModel(
            channel, context, LiveTransmissionUIMapper(), GetLiveReactionsUseCase(koin.get()), ShareUseCase(koin.get()),
        )
        // Reads the current map as reaction name to count, or null before the first load.
        val counts = { viewModel.reactionCountsLiveData.value?.mapValues { it.value.count } }
        // The starting counts from the backend are 12 likes and 5 prays.
        assertEquals(mapOf("like" to 12, "pray" to 5), awaitOnMain(counts))

        val amenShown = mutableListOf<Int?>()
        // Records the amen count from each emission, showing that the LiveData emitted after the
        // local add.
        viewModel.reactionCountsLiveData.observeForever { amenShown += it?.get("amen")?.count }
        viewModel.addReaction("like")
        viewModel.addReaction("like")
        viewModel.addReaction("amen")
        // Local adds apply at once, before anything is sent: 12 + 2 gives 14 likes, and amen
        // appears with 1.
        assertEquals(mapOf("like" to 14, "pray" to 5, "amen" to 1), counts())
        assertEquals(1, amenShown.last())

        // Pending reactions leave together, 20 s after the last send.
        val looper = shadowOf(Looper.getMainLooper())
        // 190 steps of 100 ms take the clock to 19 s after the last add, and no work is queued
        // yet. 20 more steps reach 21 s, past the 20 s delay, so the work request is set.
        repeat(190) { looper.idleFor(Duration.ofMillis(100)) }
        assertNull(viewModel.workInfoLiveData.value)
        repeat(20) { looper.idleFor(Duration.ofMillis(100)) }
        val request = viewModel.workInfoLiveData.value!!
        val workManager = WorkManager.getInstance(context)
        // Polls the work's info until WorkManager reports a finished state.
        val work = awaitOnMain({ workManager.getWorkInfoById(request.id).get() }) { it.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        // The worker's output goes back into the view model, and the counts stay 14, 5 and 1
        // afterwards.
        viewModel.restoreReactions(work.outputData)

        // Exactly one POST reached the server, carrying the three reactions in the order they were
        // added.
        val sent = standIn.server.store().received().filter { it.method() == "POST" }
        assertEquals(1, sent.size)
        assertEquals(listOf("like", "like", "amen"), Gson().fromJson(sent[0].body(), Sent::class.java).reactions.map { it.reaction })
        assertEquals(mapOf("like" to 14, "pray" to 5, "amen" to 1), counts())
        // onCleared never runs for a view model built outside a ViewModelStore, so the scope is
        // cancelled by hand to stop its coroutines.
        viewModel.viewModelScope.cancel()
    }

    /**
     * The smallest shapes Gson needs to read the posted body: the reactions list and each
     * reaction's name.
     */
    private class Sent(val reactions: List<Reaction>)
    private class Reaction(val reaction: String)

    @Test
    fun theAcceptJesusFormRefusesABadEmailAndTheBackendKeepsAGoodOne() {
        val viewModel = LiveDetailAcceptJesusViewModel(AcceptJesusUseCase(koin.get()), context)
        val model = viewModel.model
        model.birthdayText.observeForever { }
        model.name.value = "João da Silva"
        model.birthday.value = 642_340_800_000 // 1990-05-10 12:00 UTC
        model.email.value = "joao@"
        /**
         * Both attempts send the same phone, country code, flags and transmission path.
         */
        val submit = { viewModel.acceptJesus("+5531999990000", "+55", true, "/api/v1/transmission/1/", true) }

        submit()
        /**
         * An incomplete email is refused locally: only the EMAIL error is set, and no request
         * reaches the server.
         */
        assertEquals(mapOf(FieldType.EMAIL to R.string.live_detail_accept_jesus_msg_email_invalid), model.errorMessages.value)
        assertTrue(standIn.server.store().received().isEmpty())

        model.email.value = "joao@igreja.example"
        /**
         * clearErrors empties the earlier error before the second submit.
         */
        viewModel.clearErrors()
        submit()
        awaitOnMain({ viewModel.acceptJesusResultLiveData.value }) { it is Resource.Success }
        val kept = standIn.server.store().list("accept_jesus").single()
        assertEquals("joao@igreja.example", kept.get("email").asString)
        /**
         * The millisecond birthday reaches the backend as a date alone.
         */
        assertEquals("1990-05-10", kept.get("birthday").asString)
    }

    @Test
    fun aPrayerRequestReachesTheBackendAndTheHostHearsOfIt() {
        val person = standIn.server.store().find("basic_user_person", 1)
        // Signs in user 1 from the store, the same way HomeActivityTest's signIn does.
        AppConfig.getInstance().setUser(Gson().fromJson(person.toString(), BasicUserPerson::class.java))
        val viewModel = LiveDetailAskForPrayerViewModel(true, RequestPrayerUseCase(koin.get()))
        viewModel.formModel.description.set("Pela minha família")
        viewModel.formModel.category.set("Família")

        viewModel.sendAskForPrayer()
        // Waits for any non-null result.
        awaitOnMain({ viewModel.sendResult.value })
        val kept = standIn.server.store().list("prayer_request").single()
        // The user is sent as the API path of person 1, and the request type as 2.
        assertEquals("/api/v1/basic_user_person/1/", kept.get("user").asString)
        assertEquals("2", kept.get("requestType").asString)
    }

    @Test
    fun aDonationDuringTheLiveComesBackPendingByBilletAndGoesThroughByAnApprovedCard() {
        val viewModel = LiveDetailDonationViewModel(
            DonationFacade(GetDonationTypesUseCase(koin.get()), SubmitDonationUseCase(koin.get())), CreditCardUiMapper(),
            TokenValidationUseCase(koin.get()), UserProfileMapper(WelleLixResponseMapper()), context,
        )
        // The donation type is referred to by its API path.
        val tithe = "/api/v1/donation_type/1/"
        // A billet donation of 30 BRL comes back with a billet URL. It is stored as donation 1
        // with status pending.
        viewModel.makeBilletDonation(PaymentData("billet", Money(30, Currency.BRL), "123.456.789-09"), tithe, "captcha-token")
        val billet = awaitOnMain({ viewModel.donation.value }) { it is Resource.Success }.data!!
        assertEquals("https://boleto.velrerix.example/1", billet.billetUrl)
        assertEquals("pending", standIn.server.store().find("donation", 1).get("status").asString)

        // This setting makes the server approve card payments, so the next donation is stored as
        // donation 2.
        standIn.server.store().set("card_payments", "approved")
        val payment = PaymentData(deliveredAmount = Money(30, Currency.BRL), installments = 1, documentNumber = "123.456.789-09")
        viewModel.makeCreditCardDonation(CreditCard(1, "MARIA SOUZA", "**** **** **** 1111", "08/30", "1", FlagUI.AMEX), payment, tithe, "captcha-token")
        // Polls until the donation result is of the credit-card success type.
        awaitOnMain({ viewModel.donation.value?.data }) { it.successType == DonationSuccessUIComponents.CREDIT_CARD }
        val paid = standIn.server.store().find("donation", 2)
        // The card donation is stored as paid, by credit, for 30.00.
        assertEquals(listOf("paid", "credit", "30.00"), listOf("status", "payment_method", "amount").map { paid.get(it).asString })
    }
}
