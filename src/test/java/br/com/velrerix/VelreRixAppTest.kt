/*
 * Tests the application class under Robolectric, each test against a StartedApp whose constructor
 * points Koin's backend_url at an in-process server and loads the app's modules again. The first
 * test checks the work enqueued at start, then that onFirstRun marks registration done, zeroes the
 * nomenclature sync date, empties the preaches search history and enqueues one more user update.
 * The second test resolves every Koin definition, feeding parameters from screenParameters. The
 * third test brings the process to the foreground twice and then accepts the terms screen.
 * tearDown stops each StartedApp, putting the process lifecycle back to CREATED and stopping the
 * server.
 */
package br.com.velrerix

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkManager
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailListener
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListType
import br.com.velrerix.presentation.preach.pages.preach_home.ErrorView
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.search.SearchCallback
import br.com.velrerix.presentation.search.SearchFragmentParams
import br.com.velrerix.presentation.termsofuse.TermsOfUseActivity
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import repository.NomenclatureRepository
import repository.SearchRepository
import java.util.Date
import br.com.velrerix.common.model.Result
import config.AppConfig
import kotlinx.coroutines.runBlocking
import repository.WelleLixRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.model.search.SearchHistory
import payment.PaymentOptionsConfig
import testing.StartedApp
import testing.awaitOnMain
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingViewModel
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailViewModel
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelViewModel
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.feeling.pages.content.FeelingContentViewModel
import br.com.velrerix.presentation.feeling.pages.good.FeelingGoodViewModel
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogViewModel
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessViewModel
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListViewModel
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_text.PreachDetailTextViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailViewModel
import br.com.velrerix.presentation.search.SearchViewModel
import android.widget.Button
import android.widget.CheckBox
import br.com.velrerix.lagoinha.R

/** The application as the manifest starts it, its Koin modules, and the terms check on start. */
@RunWith(RobolectricTestRunner::class)
class VelreRixAppTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server and its
     * own module reload.
     */
    private val started = StartedApp()

    /**
     * Runs after every test, so the next test's terms check waits for its own start instead of
     * seeing STARTED left over.
     */
    @After
    fun tearDown() = started.stop()

    @Test
    fun startsWithItsSchedulesAndTheFirstRunForgetsWhatWasKeptForTheOneBefore() {
        // The application Robolectric built from the manifest publishes itself as appContext.
        assertSame(started.app, VelreRixApp.appContext)
        val work = WorkManager.getInstance(started.app)
        // Counts every work info tagged with the worker's class name, finished or not, so a later
        // count above updatesAtStart means a new request was enqueued.
        fun userUpdates() = work.getWorkInfosByTag(UpdateUserWorker::class.java.name).get().size
        val updatesAtStart = userUpdates()
        assertTrue(updatesAtStart > 0)
        // Unique work names enqueued during the application's start; an empty list would mean it
        // was never enqueued.
        assertFalse(work.getWorkInfosForUniqueWork("storage_cleanup").get().isEmpty())
        assertFalse(work.getWorkInfosForUniqueWork("settings_refresh").get().isEmpty())

        val koin = GlobalContext.get()
        // Sets a non-zero sync date first, so the zero read after onFirstRun shows a reset and not
        // an untouched default.
        val nomenclatures = koin.get<NomenclatureRepository>().apply { setLastSync(Date()) }
        val searches = koin.get<SearchRepository>()
        // One stored entry, so the empty history afterwards shows a clear and not a store that was
        // already empty.
        runBlocking { searches.addSearchHistory(SearchHistory("louvor", SearchType.PREACHES)) }

        VelreRixApp.onFirstRun()
        // onFirstRun records that the user already registered.
        assertTrue(AppConfig.instance.getBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER"))
        // The sync date goes back to the epoch, time 0.
        assertEquals(0L, nomenclatures.getLastSync().time)
        // The history is read through value, which can be null until the main looper delivers it,
        // so awaitOnMain idles the looper until a non-null empty list comes back.
        assertEquals(emptyList<SearchHistory>(), awaitOnMain({ searches.getSearchHistory(SearchType.PREACHES).value }) { it.isEmpty() })
        // onFirstRun enqueues another user update besides the ones from start.
        assertTrue(userUpdates() > updatesAtStart)
    }

    /** What the screens hand their view models, by view model. */
    private val screenParameters: Map<Class<*>, Array<Any?>> = mapOf(
        LiveDetailViewModel::class.java to arrayOf(null),
        LiveDetailAskForPrayerViewModel::class.java to arrayOf(true),
        ReportCellMeetingViewModel::class.java to arrayOf(1L, "Célula Centro", null),
        ReportCellMeetingDetailViewModel::class.java to arrayOf(null),
        ReportCellMeetingCancelViewModel::class.java to arrayOf(null),
        ReportCellMeetingRegisterViewModel::class.java to arrayOf(null, 1),
        ReportCellMeetingRegisterAddMemberViewModel::class.java to arrayOf(null, null),
        ReportCellMeetingRegisterSearchMemberViewModel::class.java to arrayOf(null, null),
        MaterialCellDetailViewModel::class.java to arrayOf(null, "/api/v1/cell_material/1/", "Célula Centro"),
        EventListViewModel2::class.java to arrayOf(EventListType.NEXT_EVENTS),
        EventDetailViewModel::class.java to arrayOf(1),
        PaymentViewModel::class.java to arrayOf(null, PaymentFragmentParams(PaymentOptionsConfig())),
        DownloadListViewModel::class.java to arrayOf(null),
        DownloadDetailViewModel::class.java to arrayOf(1, object : DownloadDetailListener {
            // Reports every download as started without starting one.
            override fun startDownload(download: br.com.velrerix.domain.model.download.Download) = true
        }),
        PreachDetailViewModel::class.java to arrayOf(1),
        PreachSeriesListViewModel::class.java to arrayOf(PreachSeriesListParams(PreachSeriesListType.MOST_POPULAR)),
        PreachSeriesDetailViewModel::class.java to arrayOf(1),
        PreachListViewModel::class.java to arrayOf(null),
        PreachDetailTextViewModel::class.java to arrayOf(null),
        PreachDetailAudioViewModel::class.java to arrayOf(
            Preach(1, "Fé", null, null, null, null, null, null, null, null, true, null, false, true, null, null, null, null),
        ),
        PreachHomeViewModel::class.java to arrayOf(object : ErrorView {
            // Retry clicks do nothing; the view model only needs an ErrorView.
            override fun onRetryClick() = Unit
        }),
        SearchViewModel::class.java to arrayOf(SearchFragmentParams(SearchType.PREACHES, object : SearchCallback {
            // Search requests are ignored; only the params object is under test.
            override fun onSearchRequested(history: SearchHistory) = Unit
        })),
        FeelingPrayDialogViewModel::class.java to arrayOf(1, null),
        FeelingTestimonyViewModel::class.java to arrayOf(1, null),
        FeelingGoodViewModel::class.java to arrayOf(null),
        FeelingContentViewModel::class.java to arrayOf(null),
        FeelingSuccessViewModel::class.java to arrayOf(FeelingSuccessPresentation.TESTIMONY),
    )

    /**
     * instanceRegistry is internal Koin API and needs this opt-in.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun koinBuildsEveryViewModelUseCaseAndRepositoryOfItsModules() {
        val koin = GlobalContext.get()
        // Screens past the launcher have a church chosen.
        AppConfig.instance.church = (runBlocking { koin.get<WelleLixRepository>().retrieveWelleLixBy(2) } as Result.Success).data
        // Koin keeps an instance factory under each type a definition is bound to, so one
        // definition can appear several times; distinct leaves one entry per definition.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // A floor on the count, so a load that lost whole modules fails here instead of passing on
        // a few definitions.
        assertTrue(definitions.size > 150)
        for (definition in definitions) {
            // A definition missing from the map is resolved with an empty parameter list.
            val parameters = screenParameters[definition.primaryType.java]
            // runCatching keeps the exception, so the failure message names the type that could
            // not be built and why.
            val built = runCatching {
                // Resolves by primary type and qualifier, so named definitions of the same type
                // are each built as well.
                koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(*(parameters ?: emptyArray())) }
            }
            assertTrue("${definition.primaryType.simpleName}: ${built.exceptionOrNull()}", built.isSuccess)
        }
    }

    @Test
    fun onEachStartTheTermsNotAcceptedAreShownUntilAccepted() {
        // The process lifecycle is a LifecycleRegistry, which lets the test set its state by hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        fun comeToTheForeground(): Intent {
            // Dropping to CREATED before STARTED makes ON_START fire on every call, including the
            // second one, when the state is already STARTED.
            process.currentState = Lifecycle.State.CREATED
            process.currentState = Lifecycle.State.STARTED
            // Skips any other activities started and returns the next terms screen intent.
            return started.awaitStarted(TermsOfUseActivity::class.java.name)
        }
        // The first start opens the terms screen, which is never accepted here.
        comeToTheForeground()
        // The second start must open the terms screen again, since nothing was accepted; its
        // intent is the one launched.
        val intent = comeToTheForeground()

        ActivityScenario.launch<TermsOfUseActivity>(intent).onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idle()
            // Back does not leave the screen.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            // Down then up make one whole back press.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertFalse(activity.isFinishing)
            val accept = activity.findViewById<Button>(R.id.accept_terms_button)
            val terms = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.terms_of_use_recycler_view)
            // The terms screen lists two terms from the server.
            assertEquals(2, terms.adapter?.itemCount)
            // Accept stays disabled until the checkbox is checked.
            assertFalse(accept.isEnabled)
            activity.findViewById<CheckBox>(R.id.accept_terms_checkbox).isChecked = true
            accept.performClick()
            // The screen finishes only once the acceptance is handled on the main looper, hence
            // the wait.
            assertTrue(awaitOnMain({ activity.isFinishing }) { it })
        }
        // Every terms_of_use record stored by the server was marked accepted by the click.
        assertTrue(started.server.store().list("terms_of_use").all { it.get("accepted").asBoolean })
    }
}
