/*
 * Drives the cell-management screens under Robolectric, from the dashboard down. Before each test
 * it signs in by copying person 1 from the server's store under a chosen id and by storing a PRO
 * church with id 2. Screens are chained by hand: open() takes the intent the previous activity
 * started, checks its class and builds the next one, and results are passed back with
 * receiveResult. Each test then checks what the server received or stored: a reload after reports
 * are done, the empty state, a downloaded PDF, a cancelled meeting's reason, and a three-step
 * report with a new member and a found member.
 */
package br.com.velrerix.presentation.cell

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.wellelix.WelleLix
import br.com.velrerix.domain.model.wellelix.PlanType
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterActivity
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.observations.ReportCellMeetingRegisterObservationsFragment
import br.com.velrerix.presentation.cell.management.report.register.participants.ReportCellMeetingRegisterParticipantsFragment
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.visitors.ReportCellMeetingRegisterVisitorsFragment
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import repository.NomenclatureRepository
import testing.StartedApp
import testing.awaitOnMain
import java.io.File
import java.net.URL

/** The cell management screens, from the home menu's row on, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CellManagementScreensTest {

    private val started = StartedApp()
    /**
     * The application of this test's StartedApp, used to build intents and to reach system
     * services.
     */
    private val app = started.app

    @Before
    fun signIn() = signInAs(1)

    @After
    fun tearDown() = started.stop()

    private fun signInAs(personId: Int) {
        // deepCopy leaves the store's record untouched while the id is changed, so signing in as
        // 99 does not alter person 1 in the store.
        val person = started.server.store().find("basic_user_person", 1).deepCopy().apply { addProperty("id", personId) }
        // Converting the JSON record through Gson gives the app's user type, which AppConfig then
        // holds.
        AppConfig.getInstance().setUser(Gson().fromJson(person.toString(), BasicUserPerson::class.java))
        // The church is stored directly, with the PRO plan and its group URI, so no choice screen
        // is involved.
        AppConfig.getInstance().setChurch(WelleLix(2, "Igreja Central", null, "Rua da Bahia, 120", "BRL", PlanType.PRO, null, null, null, true, "/api/v1/tertiary_group/2/"))
    }

    /** The dashboard as the home menu's row opens it. */
    private fun dashboard() = Robolectric.buildActivity(
        DashboardCellActivity::class.java,
        Intent(app, DashboardCellActivity::class.java).putExtra("EXTRA_TITLE", app.getString(R.string.option_cell)),
    ).setup().get()

    private fun <A : Activity> open(activity: Activity, type: Class<A>): A {
        // Waits for the next started activity and fails on a different class, so a wrong
        // navigation fails here instead of at a later lookup.
        val intent = awaitOnMain({ shadowOf(activity).nextStartedActivity })
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun RecyclerView.row(position: Int): View = awaitOnMain({
        // RecyclerView binds holders only near the visible area, so the row is scrolled into place
        // first and the lookup is repeated until the holder exists.
        if ((adapter?.itemCount ?: 0) > position) scrollToPosition(position)
        findViewHolderForAdapterPosition(position)?.itemView
    })

    /**
     * Each list sits inside a ListStateView, and its recyclerView holds the rows.
     */
    private fun Activity.list(id: Int) = findViewById<ListStateView>(id).recyclerView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Requests to one path in arrival order, used to count reloads.
     */
    private fun received(path: String) = started.server.store().received().filter { it.path() == path }

    @Test
    fun theDashboardShowsTheCellsTheSignedInPersonLeadsAndReloadsWhenReportsAreDone() {
        val dashboard = dashboard()
        assertEquals("Minhas células", dashboard.title)
        val cells = dashboard.list(R.id.cells_list)
        // The first cell's name carries a second part in parentheses while the second cell's has
        // none, and the first shows 3 pending reports.
        assertEquals("Célula Esperança (Esperança)", cells.row(0).text(R.id.cell_name))
        assertEquals("3 relatórios pendentes", cells.row(0).text(R.id.cell_reports_pending_button))
        assertEquals("Célula Jovens Vitória", cells.row(1).text(R.id.cell_name))

        cells.row(0).findViewById<Button>(R.id.cell_reports_pending_button).performClick()
        // The pending-reports button starts the reports list for a result, and its intent is used
        // to return that result.
        val reports = awaitOnMain({ shadowOf(dashboard).nextStartedActivityForResult })
        assertEquals(ReportCellMeetingActivity::class.java.name, reports.intent.component?.className)
        // The number of cell-list requests is taken before the result, so the reload is counted as
        // one more instead of as a fixed total.
        val loads = received("/api/v1/cell/").size
        // A result saying that one report is done makes the dashboard fetch its cells again.
        shadowOf(dashboard).receiveResult(reports.intent, Activity.RESULT_OK, Intent().putExtra("MEETING_REPORTS_DONE", 1))
        awaitOnMain({ received("/api/v1/cell/").size }) { it == loads + 1 }
    }

    @Test
    fun aPersonWhoLeadsNoCellSeesTheEmptyState() {
        // Id 99 leads no cell, so the dashboard's list is empty.
        signInAs(99)
        val dashboard = dashboard()
        // takeIf with isShown skips the empty view while it exists but is still hidden.
        awaitOnMain({ dashboard.findViewById<TextView>(R.id.txt_empty)?.takeIf { it.isShown }?.text?.toString() }) {
            it == "Você não lidera nenhuma célula."
        }
    }

    @Test
    fun aMaterialOpensAndItsPdfDownloadsAfterTheStoragePermission() {
        val dashboard = dashboard()
        // Opens the materials of the first cell from its row.
        dashboard.list(R.id.cells_list).row(0).findViewById<Button>(R.id.cell_materials_button).performClick()
        val materials = open(dashboard, MaterialCellActivity::class.java)
        val rows = materials.list(R.id.material_list)
        assertEquals("Estudo 05", rows.row(0).text(R.id.title_text_view))
        // The church's words, saved again while the list is open, leave it with its one pair of spacings.
        runBlocking { GlobalContext.get().get<NomenclatureRepository>().saveNomenclatures(emptyList()) }
        shadowOf(Looper.getMainLooper()).idle()
        // Two decorations after the save show that the list's spacings were replaced instead of
        // added again.
        assertEquals(2, rows.itemDecorationCount)

        rows.row(0).performClick()
        val detail = open(materials, MaterialCellDetailActivity::class.java)
        awaitOnMain({ detail.findViewById<TextView>(R.id.material_title).text.toString() }) { it == "Estudo 05" }
        // Storage permissions are granted before the tap, so the download button goes straight to
        // enqueuing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        detail.findViewById<Button>(R.id.material_download).performClick()

        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one request is enqueued with the system DownloadManager.
        awaitOnMain({ downloads.requestCount }) { it == 1 }
        // The id given to the request is not returned to the test, so ids 0 to 9 are probed for
        // the first one in use; firstNotNullOf throws if none is found.
        val (id, enqueued) = (0L..9L).firstNotNullOf { id -> downloads.getRequest(id)?.let { id to it } }
        val request = shadowOf(enqueued)
        // Reading the first four bytes from the request's URI checks that the server serves a PDF
        // for this material.
        assertEquals("%PDF", String(URL(request.uri.toString()).openStream().use { it.readNBytes(4) }))
        // The download manager writes the file, then tells the app it is complete.
        File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("%PDF") }
        // The completion broadcast carries the same id the enqueued request has, which lets the
        // screen link it to its file.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        val chooser = awaitOnMain({ shadowOf(detail).nextStartedActivity })
        // The screen starts a chooser, and the intent wrapped in it views the file as a PDF.
        val viewer = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", viewer.type)
        // The viewer's URI ends with the written file's name, linking it to the download's
        // destination.
        assertTrue(viewer.data.toString().endsWith(File(request.destination.path!!).name))
    }

    @Test
    fun cancellingAPendingMeetingRefusesAnEmptyOtherReasonAndThenReachesTheStandIn() {
        val dashboard = dashboard()
        dashboard.list(R.id.cells_list).row(0).findViewById<Button>(R.id.cell_reports_pending_button).performClick()
        val reports = open(dashboard, ReportCellMeetingActivity::class.java)
        val meetings = reports.list(R.id.rcv_meetings)
        // Three pending meetings, matching the count the dashboard showed.
        awaitOnMain({ meetings.adapter?.itemCount }) { it == 3 }
        meetings.row(0).findViewById<Button>(R.id.meeting_cancel).performClick()
        val cancelRequest = awaitOnMain({ shadowOf(reports).nextStartedActivityForResult })
        val cancel = Robolectric.buildActivity(ReportCellMeetingCancelActivity::class.java, cancelRequest.intent).setup().get()

        // "Outro" with no text shows an error under the reason text and sends nothing to any
        // cancel endpoint.
        cancel.findViewById<TextView>(R.id.report_cell_meeting_cancel_reason).text = "Outro"
        cancel.findViewById<Button>(R.id.cancel_send).performClick()
        awaitOnMain({ cancel.findViewById<TextView>(R.id.reason_text_error).text.toString() }) { it.isNotEmpty() }
        assertTrue(started.server.store().received().none { it.path().endsWith("/cancel/") })

        // With text filled in, the request goes through and the screen finishes.
        cancel.findViewById<EditText>(R.id.reason_text).setText("Chuva forte")
        cancel.findViewById<Button>(R.id.cancel_send).performClick()
        awaitOnMain({ cancel.isFinishing }) { it }
        val stored = started.server.store().find("cell_meeting", 10)
        // Meeting 10 is stored with reason "other" and the typed text.
        assertEquals(listOf("other", "Chuva forte"), listOf(stored.get("canceled_reason").asString, stored.get("canceled_text").asString))

        // Passing the cancel result back makes the reports list drop that meeting, from 3 rows to
        // 2.
        shadowOf(reports).receiveResult(cancelRequest.intent, shadowOf(cancel).resultCode, shadowOf(cancel).resultIntent)
        awaitOnMain({ meetings.adapter?.itemCount }) { it == 2 }
    }

    @Test
    fun aReportIsRegisteredInThreeStepsWithAPersonAddedNewAndOneFoundAmongTheMembers() {
        val dashboard = dashboard()
        dashboard.list(R.id.cells_list).row(0).findViewById<Button>(R.id.cell_reports_pending_button).performClick()
        val reports = open(dashboard, ReportCellMeetingActivity::class.java)
        reports.list(R.id.rcv_meetings).row(0).findViewById<Button>(R.id.meeting_register).performClick()
        val registerRequest = awaitOnMain({ shadowOf(reports).nextStartedActivityForResult })
        // The controller is kept, not only the activity, so that it can be recreated in the middle
        // of the flow.
        val registerScreen = Robolectric.buildActivity(ReportCellMeetingRegisterActivity::class.java, registerRequest.intent).setup()
        var register = registerScreen.get()
        // Returns the view of the current step's fragment once a fragment of that class is
        // attached and has one.
        fun step(type: Class<out Fragment>) = awaitOnMain({ register.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) }?.view })
        // Finds a member's checkbox by its label among the bound rows; only bound rows are
        // searched, so the name must be among them.
        fun View.member(name: String) = findViewById<ListStateView>(R.id.list).recyclerView.let { list ->
            awaitOnMain({
                (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                    list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<CheckBox>(R.id.member_check)?.takeIf { it.text == name }
                }
            })
        }

        val participants = step(ReportCellMeetingRegisterParticipantsFragment::class.java)
        participants.member("Maria Souza").performClick()
        participants.findViewById<Button>(R.id.add_member).performClick()
        // Adding a member opens a form for a result, which the register screen receives below.
        val addRequest = awaitOnMain({ shadowOf(register).nextStartedActivityForResult })
        val add = Robolectric.buildActivity(ReportCellMeetingRegisterAddMemberActivity::class.java, addRequest.intent).setup().get()
        add.findViewById<EditText>(R.id.name_field).setText("Lucas Ferreira")
        add.findViewById<EditText>(R.id.email_field).setText("lucas@igreja.example")
        // Country code 55 and the typed number are stored together as the full international
        // number checked below.
        add.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(55)
        add.findViewById<EditText>(R.id.cellphone_field).setText("31988776655")
        add.findViewById<Button>(R.id.add_button).performClick()
        awaitOnMain({ add.isFinishing }) { it }
        // The person returned by the form appears in the participants list already checked.
        shadowOf(register).receiveResult(addRequest.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        assertTrue(participants.member("Lucas Ferreira").isChecked)
        participants.findViewById<Button>(R.id.next).performClick()
        // Recreated, the screen goes on from the step it was on.
        register = registerScreen.recreate().get()

        val visitors = step(ReportCellMeetingRegisterVisitorsFragment::class.java)
        visitors.member("Beatriz Rocha").performClick()
        visitors.findViewById<Button>(R.id.search_member).performClick()
        val searchRequest = awaitOnMain({ shadowOf(register).nextStartedActivityForResult })
        val search = Robolectric.buildActivity(ReportCellMeetingRegisterSearchMemberActivity::class.java, searchRequest.intent).setup().get()
        // Row 1 of the search results is the chosen person; each result row is itself a TextView.
        search.list(R.id.member_list).row(1).apply { assertEquals("Joana Prado", (this as TextView).text.toString()) }.performClick()
        awaitOnMain({ search.isFinishing }) { it }
        // The found person is passed back and appears among the visitors already checked.
        shadowOf(register).receiveResult(searchRequest.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertTrue(visitors.member("Joana Prado").isChecked)
        visitors.findViewById<Button>(R.id.next).performClick()
        val observation = step(ReportCellMeetingRegisterObservationsFragment::class.java)
        observation.findViewById<EditText>(R.id.observation).setText("Muita alegria")
        // The offering is typed with a dot and stored as the amount 42.5.
        observation.findViewById<EditText>(R.id.offering).setText("42.5")
        observation.findViewById<Button>(R.id.send_button).performClick()
        // Sending the last step finishes the register screen, after which the stored meeting is
        // read.
        awaitOnMain({ register.isFinishing }) { it }

        // The new person exists both as a cell membership and as a church member with the full
        // phone number.
        val lucas = started.server.store().list("cell_membership").single { it.get("name").asString == "Lucas Ferreira" }
        assertEquals("+5531988776655", started.server.store().list("church_member").single { it.get("name").asString == "Lucas Ferreira" }.get("cellphone").asString)
        val stored = started.server.store().find("cell_meeting", 10)
        // Participants are stored as membership ids: the new person's id followed by 1.
        assertEquals("[${lucas.get("id").asInt},1]", stored.get("participants").toString())
        // The found person is the last membership created and is stored as a visitor next to id 6.
        val joana = started.server.store().list("cell_membership").last()
        assertEquals("Joana Prado", joana.get("name").asString)
        assertEquals("[${joana.get("id").asInt},6]", stored.get("visitors").toString())
        assertEquals("Muita alegria", stored.get("observation").asString)
        // The offering is stored as an object with an amount field, compared exactly with a delta
        // of 0.
        assertEquals(42.5, stored.getAsJsonObject("offering").get("amount").asDouble, 0.0)
    }
}
