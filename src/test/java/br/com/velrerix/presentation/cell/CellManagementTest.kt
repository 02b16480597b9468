/*
 * Drives the cell-management view models against the local server that StandInKoin starts, and
 * checks both what each view model exposes and what the server's store keeps afterwards. Before
 * each test, setUp starts a fresh Koin graph, builds the CellRepository from it, and puts a
 * signed-in person and a church into AppConfig. tearDown stops the server again. pendingMeetings
 * is shared by several tests: it loads the pending tab of cell 1 once to pick a meeting, and again
 * after a report or a cancel to see which meetings are left. Asynchronous results are read through
 * awaitOnMain, sometimes with a predicate saying which value to wait for.
 */
package br.com.velrerix.presentation.cell

import android.app.Application
import android.os.Parcel
import adapter.ListMappingAdapter
import androidx.test.core.app.ApplicationProvider
import app.wellelix.WelleLix
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.wellelix.PlanType
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.cell.management.CellManagementNavigate
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellViewModel
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.material.list.CellMaterialCategoryUI
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUIMapper
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellViewModel
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelModel.FieldType
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelNavigationOption
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelViewModel
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingCategoryUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingViewModel
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.model.Status
import cell.ViewCellMaterialNextListUseCase
import cell.ViewCellMaterialPreviousListUseCase
import cell.ViewCellMaterialUseCase
import cell.ViewCellMeetingAllListUseCase
import cell.ViewCellMeetingFilledListUseCase
import cell.ViewCellMeetingPendingListUseCase
import cell.ViewCellMeetingUseCase
import cell.ViewCellUseCase
import cell.ViewLoggedUserCellListUseCase
import celldetail.CellDetailUI
import com.google.gson.Gson
import config.AppConfig
import kotlinx.coroutines.runBlocking
import nomenclature.ListNomenclaturesUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CellRepository
import kotlinx.coroutines.CompletableDeferred
import paging.CellMaterialsPage
import cellmaterial.CellMaterial
import resource.Resource
import testing.StandInKoin
import testing.awaitOnMain
import usecase.AddExistingMemberToCellUseCase
import usecase.CancelCellMeetingUseCase
import usecase.RemoveCellMembershipUseCase
import usecase.ReportCellMeetingUseCase
import usecase.SearchMemberUseCase
import org.robolectric.annotation.Config

/** The cell management jobs, through their view models and the app's repository, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CellManagementTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: StandInKoin
    private lateinit var cells: CellRepository
    private lateinit var nomenclatures: ListNomenclaturesUseCase

    @Before
    fun setUp() {
        // A new StandInKoin per test, so each test starts from the store's initial records and no
        // change carries over.
        standIn = StandInKoin()
        // Koin is started before any koin.get, so the repository and the nomenclature source come
        // from this test's graph.
        val koin = standIn.startKoin(context = app)
        cells = koin.get()
        nomenclatures = ListNomenclaturesUseCase(koin.get())
        // AppConfig is initialised here, ahead of the getInstance calls that follow.
        AppConfig.init(app)
        // The user is the store's basic_user_person 1, parsed by Gson, so the signed-in person
        // matches the record the server serves.
        AppConfig.getInstance().setUser(Gson().fromJson(standIn.server.store().find("basic_user_person", 1).toString(), BasicUserPerson::class.java))
        // The church is built by hand, with id 2 and "BRL" as its currency text.
        AppConfig.getInstance().setChurch(WelleLix(2, "Igreja Central", null, "Rua da Bahia, 120", "BRL", PlanType.PRO, null, null, null, true, "/api/v1/tertiary_group/2/"))
    }

    @After
    fun tearDown() {
        // Stops the server started in setUp, so the next test can start its own.
        standIn.stop()
    }

    /**
     * Builds the list view model for cell 1 with the PENDING tab preselected by its ordinal, then
     * returns the first page of meetings.
     */
    private fun pendingMeetings(): List<ReportCellMeetingUI> {
        val list = ReportCellMeetingViewModel(
            app, 1, "Célula Esperança", ReportCellMeetingCategoryUI.PENDING.ordinal,
            ViewCellMeetingAllListUseCase(cells), ViewCellMeetingPendingListUseCase(cells), ViewCellMeetingFilledListUseCase(cells),
        )
        list.loadCellMeetings()
        val page = awaitOnMain({ list.meetingsResult.value })
        // The tab keeps the server's total, so coming back to it shows the pages already loaded.
        assertEquals(page.items.size.toLong(), list.selectedMeta!!.totalCount)
        return page.items
    }

    @Test
    fun theDashboardShowsTheCellsTheSignedInPersonLeads() {
        val dashboard = DashboardCellViewModel(ViewLoggedUserCellListUseCase(cells), nomenclatures, app)
        dashboard.loadMyCells()
        // Destructuring reads only the first two cells, in the order the view model lists them;
        // more cells would not fail this line.
        val (hope, youth) = awaitOnMain({ dashboard.cells.value })
        assertEquals(listOf("Célula Esperança", "Célula Jovens Vitória"), listOf(hope.name, youth.name))
        assertEquals("Líderes: Maria Souza", hope.leaders)
        assertEquals("Auxiliares: Pedro Lima", hope.auxiliaries)
        // Three reports are still missing for this cell, which matches the three pending meetings
        // (10, 9, 8) that the report tests start from.
        assertEquals(3, hope.totalReportsMissing)
        assertEquals("Material da semana disponível", hope.statusMaterialHint)
        assertEquals("Nenhum material disponível", youth.statusMaterialHint)

        // The youth cell has no material, so opening it sets no navigation event; the hope cell
        // does, and the event's content pair carries MATERIAL_DETAIL first.
        dashboard.openMaterialDetail(youth)
        assertNull(dashboard.navigation.value)
        dashboard.openMaterialDetail(hope)
        assertEquals(CellManagementNavigate.MATERIAL_DETAIL, dashboard.navigation.value!!.content.first)
    }

    @Test
    fun materialsPageByCurrentNextAndPrevious() {
        // The next materials' pages wait for [hold] while one is set.
        var hold: CompletableDeferred<Unit>? = null
        // Class delegation with "by cells" forwards every other repository call unchanged; only
        // getMaterials is wrapped.
        val heldCells = object : CellRepository by cells {
            override suspend fun getMaterials(cellId: Long, period: String, limit: Int, offset: Long): Result<CellMaterialsPage<CellMaterial>> {
                // While hold is null, the call goes straight through; once it is a deferred, the
                // fetch suspends until the test completes it.
                hold?.await()
                return cells.getMaterials(cellId, period, limit, offset)
            }
        }
        // Only the next-list use case gets heldCells, so the current and previous lists are never
        // blocked by hold.
        val materials = MaterialCellViewModel(
            ViewCellMaterialUseCase(cells), ViewCellMaterialNextListUseCase(heldCells), ViewCellMaterialPreviousListUseCase(cells),
            ListMappingAdapter(MaterialCellUIMapper(app)), nomenclatures, app,
        )
        // Waits until the current state is a Success whose titles equal the given list, and
        // returns that resource.
        fun shown(titles: List<String>) = awaitOnMain({ materials.currentState.value?.content }) {
            (it as? Resource.Success)?.data?.map { material -> material.title } == titles
        }
        materials.openNextCategory(1, "Célula Esperança", "/api/v1/cell_material/4/")
        // The first next page holds ten materials, Estudo 05 to 14, while more remain on the
        // server.
        shown((5..14).map { "Estudo %02d".format(it) })
        assertTrue(materials.hasMorePages())
        // A page still loading when another category is picked, fetched or kept, is dropped, and paging goes on.
        hold = CompletableDeferred()
        materials.onNextPageRequested()
        // Waits until the held page request has really started before the category is switched
        // under it.
        awaitOnMain({ materials.isLoading() }) { it }
        materials.setCategory(CellMaterialCategoryUI.PREVIOUS.ordinal.toLong())
        shown(listOf("Estudo 03", "Estudo 02", "Estudo 01"))
        awaitOnMain({ materials.isLoading() }) { !it }
        // Returning to NEXT shows the ten already-loaded items again instead of fetching them
        // anew.
        materials.setCategory(CellMaterialCategoryUI.NEXT.ordinal.toLong())
        shown((5..14).map { "Estudo %02d".format(it) })
        materials.onNextPageRequested()
        awaitOnMain({ materials.isLoading() }) { it }
        materials.setCategory(CellMaterialCategoryUI.PREVIOUS.ordinal.toLong())
        shown(listOf("Estudo 03", "Estudo 02", "Estudo 01"))
        // Releasing the second held request lets it finish after PREVIOUS was chosen; the next
        // state must then settle on Idle, not Success, so the late page is discarded.
        hold!!.complete(Unit)
        assertTrue(awaitOnMain({ materials.nextState.value?.content }) { it !is Resource.Loading } is Resource.Idle)
        // With hold cleared, later fetches are no longer suspended.
        hold = null
        materials.setCategory(CellMaterialCategoryUI.NEXT.ordinal.toLong())
        materials.onNextPageRequested()
        awaitOnMain({ materials.nextState.value?.content }) { (it as? Resource.Success)?.data?.map { m -> m.title } == listOf("Estudo 15", "Estudo 16") }
        // The last page brings Estudo 15 and 16, so twelve next materials in all and no further
        // page.
        assertFalse(materials.hasMorePages())

        materials.setCategory(CellMaterialCategoryUI.PREVIOUS.ordinal.toLong())
        shown(listOf("Estudo 03", "Estudo 02", "Estudo 01"))
        materials.setCategory(CellMaterialCategoryUI.CURRENT.ordinal.toLong())
        val current = (shown(listOf("Estudo 04")) as Resource.Success).data.single()
        assertTrue(current.isCurrent)
        // The subtitle is the material's period, first and last day with an en dash between them.
        assertEquals("17/02/2025 – 02/03/2025", current.subtitle)
        // The file address is the server's base URL joined to the relative path without its
        // leading slash.
        assertEquals(standIn.server.url() + "api/v1/cell_material/file/estudo-04.pdf", current.fileUri)

        // The dashboard opens the current material by its address.
        val detail = MaterialCellDetailViewModel(null, "/api/v1/cell_material/4/", "Célula Esperança", ViewCellMaterialUseCase(cells), nomenclatures, app)
        // Status SUCCESS is awaited because the view state passes through loading first.
        val shownDetail = awaitOnMain({ detail.viewState.value }) { it.status == Status.SUCCESS }.data!!
        assertEquals("estudo-04.pdf", shownDetail.fileName)
        assertEquals("Roteiro do encontro com perguntas para a célula", shownDetail.text)
    }

    @Test
    fun aReportWithParticipantsAndVisitorsIsStoredAndTheMeetingLeavesThePendingList() {
        // Meeting 8 is picked from the pending list: its ISO date is 2025-04-23 and its number is
        // 17.
        val meeting = pendingMeetings().single { it.id == 8 }
        assertEquals("2025-04-23", meeting.isoDate)
        assertEquals(17, meeting.number)
        // Writing, then rewinding to position 0, is needed before reading; without the rewind the
        // read starts past the written data.
        val parcel = Parcel.obtain().apply { writeParcelable(meeting, 0); setDataPosition(0) }
        val handedOn = parcel.readParcelable<ReportCellMeetingUI>(ReportCellMeetingUI::class.java.classLoader)!!
        // The offering is copied back before comparing, so it is the one field the parcel round
        // trip is allowed to change.
        assertEquals(meeting, handedOn.copy(offering = meeting.offering))

        // The register view model gets the parcelled copy, as a screen receiving it in its
        // arguments would.
        val register = ReportCellMeetingRegisterViewModel(
            handedOn, handedOn.id, ViewCellUseCase(cells), ReportCellMeetingUseCase(cells), ViewCellMeetingUseCase(cells),
            RemoveCellMembershipUseCase(cells), app,
        )
        val report = awaitOnMain({ register.getCellDetailState().value }) { it.status == Status.SUCCESS }.data as CellDetailUI
        // Selection is set directly on the items the view model holds, so registerMeeting reads
        // these flags.
        report.participants.value!!.filter { it.entity.name in setOf("Maria Souza", "João Alves") }.forEach { it.selected = true }
        report.visitors.value!!.single { it.entity.name == "Beatriz Rocha" }.selected = true
        report.observation = "Muita alegria"
        report.offering = Money(42.5, Currency.BRL)
        register.registerMeeting()
        // The register result carries the updated meeting with only the selected people as members
        // and visitors.
        val done = awaitOnMain({ register.getRegisterResult().value }) { it.status == Status.SUCCESS }.data as ReportCellMeetingUI
        assertTrue(done.isRegistered)
        assertEquals(listOf("Maria Souza", "João Alves"), done.members.map { it.name })
        assertEquals(listOf("Beatriz Rocha"), done.visitors.map { it.name })

        val stored = standIn.server.store().find("cell_meeting", 8)
        // The store keeps ids, not names: Maria Souza and João Alves are people 1 and 3, and
        // Beatriz Rocha is person 6.
        assertEquals("[1,3]", stored.get("participants").toString())
        assertEquals("[6]", stored.get("visitors").toString())
        assertEquals("Muita alegria", stored.get("observation").asString)
        assertEquals(42.5, stored.getAsJsonObject("offering").get("amount").asDouble, 0.0)
        // Meeting 8 is gone from the pending list, which keeps the others in descending id order,
        // 10 then 9.
        assertEquals(listOf(10, 9), pendingMeetings().map { it.id })

        // The detail screen hands a meeting back to the list only once its report was edited.
        val detail = ReportCellMeetingDetailViewModel(meeting)
        // canClose is false until updateMeeting hands in the registered meeting.
        assertFalse(detail.canClose())
        detail.updateMeeting(done)
        assertTrue(detail.canClose())
    }

    @Test
    fun cancellingAMeetingNeedsAReason() {
        // Meeting 9 is cancelled here; meeting 8 stays pending for the other tests' starting data.
        val cancel = ReportCellMeetingCancelViewModel(app, pendingMeetings().single { it.id == 9 }, CancelCellMeetingUseCase(cells))
        val model = cancel.cancelModel
        // With nothing filled, validation fails and REASON maps to the reason-not-filled message.
        cancel.navigate(ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSING)
        assertEquals(R.string.report_cell_meeting_cancel_reason_not_filled, awaitOnMain({ model.errors.value })[FieldType.REASON])
        // The reason is set to the localised "other" label; the server later receives the code
        // "other", so the view model turns the label into that code.
        model.reason.set(app.getString(R.string.report_cell_meeting_cancel_reason_other))
        cancel.navigate(ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSING)
        // Picking "other" clears the REASON error and asks for free text; waiting for a one-entry
        // map skips any earlier error state.
        assertEquals(
            mapOf(FieldType.REASON_TEXT to R.string.report_cell_meeting_cancel_reason_text_not_filled),
            awaitOnMain({ model.errors.value }) { it.size == 1 }
        )
        // Neither failed attempt sent a request to a path ending in /cancel/.
        assertTrue(standIn.server.store().received().none { it.path().endsWith("/cancel/") })

        model.reasonText.set("Chuva forte")
        cancel.navigate(ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSING)
        // The processed navigation event arrives only after the server accepted the cancel.
        awaitOnMain({ cancel.getNavigation().value }) { it == ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSED }
        assertTrue(cancel.getMeeting().value!!.isCanceled)
        val stored = standIn.server.store().find("cell_meeting", 9)
        assertTrue(stored.get("is_canceled").asBoolean)
        assertEquals("other", stored.get("canceled_reason").asString)
        assertEquals("Chuva forte", stored.get("canceled_text").asString)
        // Meeting 9 leaves the pending list, leaving 10 and 8.
        assertEquals(listOf(10, 8), pendingMeetings().map { it.id })
    }

    @Test
    fun theMemberSearchPagesAndAddsTheChosenMemberToTheCell() {
        val ui = pendingMeetings().single { it.id == 8 }
        // The search looks for people to add as visitors of meeting 8's cell.
        val search = ReportCellMeetingRegisterSearchMemberViewModel(
            ReportCellMeetingRegisterMemberStatus.VISITOR, ui, SearchMemberUseCase(cells), AddExistingMemberToCellUseCase(cells),
        )
        // Without any query, the first page shows 15 people.
        val first = awaitOnMain({ search.searchState.value }) { it.status == Status.SUCCESS }.data!!
        assertEquals(15, first.items.size)
        search.loadMore()
        // The second page is recognised by its meta offset of 15, which equals the first page's
        // size.
        val second = awaitOnMain({ search.searchState.value?.data }) { it.meta.offset == 15L }
        assertEquals(listOf("Elisa Teixeira", "Fábio Cardoso", "Gabriela Pinto"), second.items.map { it.membership.name })

        // hasDelay is false here, so the query runs at once.
        search.searchMember("joao", hasDelay = false)
        val found = awaitOnMain({ search.searchState.value?.data }) { it.items.size == 1 }
        assertEquals("João Alves", found.items.single().membership.name)

        // The click goes to an item kept from the second page, after the search already replaced
        // the list; the item carries its own onClick.
        second.items.last().let { it.onClick(it) }
        awaitOnMain({ search.navigationEvents.value }) { it == ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED }
        assertEquals("Gabriela Pinto", search.cellMemberUI!!.entity.name)
        assertEquals(ReportCellMeetingRegisterMemberStatus.VISITOR, search.cellMemberUI!!.status)
        // The cell is read again through the use case, with runBlocking, so the check reflects the
        // server and not the view model.
        val visitors = runBlocking { ViewCellUseCase(cells)(1) as Result.Success }.data.visitors
        // The new visitor is appended after the cell's two existing visitors.
        assertEquals(listOf("Beatriz Rocha", "Tiago Nunes", "Gabriela Pinto"), visitors.map { it.name })
    }

    @Test
    fun aNewMemberWithABadNameOrEmailIsRefusedAndAGoodOneJoinsTheCell() {
        val ui = pendingMeetings().single { it.id == 8 }
        // The form adds a participant to meeting 8's cell.
        val add = ReportCellMeetingRegisterAddMemberViewModel(app, ReportCellMeetingRegisterMemberStatus.PARTICIPANT, ui, AddNewMemberToCellUseCase(cells))
        val form = add.model
        // The observer keeps birthDateText active, because a derived LiveData value only updates
        // while something observes it.
        form.birthDateText.observeForever { }
        // A name with a digit and an e-mail with nothing after "@" are both refused, each with its
        // own message.
        form.nameField.set("Lucas 2")
        form.emailField.set("lucas@")
        add.addMember()
        assertEquals(
            mapOf(
                ReportCellMeetingRegisterAddMemberModel.FieldType.NAME to R.string.live_detail_accept_jesus_msg_name_invalid,
                ReportCellMeetingRegisterAddMemberModel.FieldType.EMAIL to R.string.report_cell_meeting_register_add_member_email_invalid,
            ),
            awaitOnMain({ form.fieldErrors.value }),
        )
        // A refused form sends no request, so navigation stays IDLE.
        assertEquals(ReportCellMeetingRegisterAddMemberNavigationOption.IDLE, add.navigationEvents.value!!.first)

        form.nameField.set("Lucas Ferreira")
        form.emailField.set("lucas@igreja.example")
        form.birthDateMillis.value = 642_340_800_000 // 1990-05-10 12:00 UTC
        add.addMember()
        // Waits for ADD_REQUEST_PROCESSED, sent only after the server created the member.
        awaitOnMain({ add.navigationEvents.value?.first }) { it == ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED }
        assertEquals("Lucas Ferreira", add.getMemberUI()!!.entity.name)
        // The last church_member in the store is the one this form just created.
        val kept = standIn.server.store().list("church_member").last()
        // The birth date is stored as a plain date, without the time of day.
        assertEquals(listOf("lucas@igreja.example", "1990-05-10"), listOf(kept.get("email").asString, kept.get("birth_date").asString))
        val participants = runBlocking { ViewCellUseCase(cells)(1) as Result.Success }.data.participants
        // The new person ends the cell's participant list read back from the server.
        assertEquals("Lucas Ferreira", participants.last().name)
    }
}
