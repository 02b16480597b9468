package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellViewModel
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellViewModel
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelViewModel
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingViewModel
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.options.DonationOptionsViewModel
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel
import br.com.velrerix.presentation.event.pages.home.EventHomeViewModel
import br.com.velrerix.presentation.event.pages.list.EventListViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.feeling.pages.good.FeelingGoodViewModel
import br.com.velrerix.presentation.feeling.pages.content.FeelingContentViewModel
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogViewModel
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogViewModel
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessViewModel
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel
import br.com.velrerix.presentation.home.pro.HomeProViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.journey.screens.detail.JourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.home.JourneyTrailViewModel
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import br.com.velrerix.presentation.news.list.NewsViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListViewModel
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.PreachSeriesHighlightedListViewModel
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel
import br.com.velrerix.presentation.preach.pages.filter.PreachSeriesFilterViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_text.PreachDetailTextViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailViewModel
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchViewModel
import br.com.velrerix.presentation.search.SearchViewModel
import br.com.velrerix.presentation.termsofuse.TermsOfUseViewModel
import br.com.velrerix.presentation.wellelix.ChooseWelleLixViewModel
import app.ui.download.DownloadFolderViewModel
import app.event.highlight.EventHighlightViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Definitions here are resolved lazily, so a constructor dependency with no matching binding
 * throws only when that ViewModel is first requested, not when this module is loaded.
 */
val viewModelModules = module {

    // Plain factory definitions: every resolution builds a new instance, and this definition
    // itself ties it to no ViewModelStore. Whether an instance survives a configuration change
    // depends on how the caller requests it.
    factory<HomeStarterViewModel> { HomeStarterViewModel(get(), get(), get(), get()) }
    factory { HomeProViewModel(get(), get(), get(), get(), get(), get(), get()) }

    // Injection parameters passed by the caller are ignored here; only the use case comes from the
    // container.
    viewModel { _ ->
        LiveHomeViewModel(
            getLiveListUseCase = get()
        )
    }
    // Each positional get() is resolved by the declared type of the matching constructor
    // parameter. Reordering constructor parameters of different types needs no change here.
    viewModel { LiveDetailViewModel(get(), get(), get(), get()) }
    viewModel { LiveDetailDonationViewModel(get(), get(), get()) }
    viewModel { CreditCardViewModel(get(), get(), get()) }
    viewModel { LiveDetailAcceptJesusViewModel(get()) }
    viewModel { LiveDetailAskForPrayerViewModel(get()) }
    viewModel { InstitutionalPageViewModel(get()) }
    viewModel { DashboardCellViewModel(get(), get(), get(), get(), get()) }
    viewModel { ReportCellMeetingViewModel(get(), get(), get()) }
    viewModel { MaterialCellViewModel(get(), get()) }
    // The id must be supplied by the caller through parametersOf. If it is missing, or is not a
    // Long (an Int such as 5 instead of 5L), the destructuring fails when the ViewModel is
    // resolved.
    viewModel { (reportCellMeetingId: Long) ->
        ReportCellMeetingDetailViewModel(
            getReportCellMeetingByIdUseCase = get(),
            reportCellMeetingToListStatusModelMapper = get(),
            reportCellMeetingToDashBoardStatusModelMapper = get(),
            statusUseCase = get(),
            analyticsManager = get(),
            reportCellMeetingId = reportCellMeetingId
        )
    }
    // Same contract as the detail definition: one Long id from parametersOf. The remaining
    // dependencies come from the container, so named arguments can be listed in any order.
    viewModel { (reportCellMeetingId: Long) ->
        ReportCellMeetingCancelViewModel(
            getReportCellMeetingByIdUseCase = get(),
            statusUseCase = get(),
            analyticsManager = get(),
            reportCellMeetingToListStatusModelMapper = get(),
            reportCellMeetingToDashBoardStatusModelMapper = get(),
            reportCellMeetingId = reportCellMeetingId,
            logoutUseCase = get()
        )
    }

    // The id is declared nullable, so the caller may pass null in parametersOf. A value must still
    // be passed, because destructuring reads the first parameter whether or not it is null.
    viewModel { (reportCellMeetingId: Long?) ->
        ReportCellMeetingRegisterViewModel(
            getReportCellMeetingByIdUseCase = get(),
            reportCellMeetingToListStatusModelMapper = get(),
            reportCellMeetingToDashBoardStatusModelMapper = get(),
            saveDraftedReportCellMeetingUseCase = get(),
            saveFinishedReportCellMeetingUseCase = get(),
            getCellMembersByCellMembersTypeStatusUseCase = get(),
            statusUseCase = get(),
            analyticsManager = get(),
            reportCellMeetingId = reportCellMeetingId,
            logoutUseCase = get()
        )
    }

    // The URL comes from the caller through parametersOf and must be a String. Everything else is
    // injected.
    viewModel { (cellMaterialUrl: String) ->
        MaterialCellDetailViewModel(
            statusUseCase = get(),
            cellMaterialUrl = cellMaterialUrl
        )
    }

    viewModel { DonationViewModel(get(), get(), get()) }
    viewModel { DonationOptionsViewModel(get(), get(), get()) }

    viewModel {
        ReportCellMeetingRegisterAddMemberViewModel(
            saveCellMemberUseCase = get(),
            cellMemberNameValidator = get()
        )
    }
    viewModel { ReportCellMeetingRegisterSearchMemberViewModel(getCellMemberByIdTypeAndNameUseCase = get()) }
    viewModel {
        HomeProRadioViewModel(
            getMinistryListUseCase = get(),
            getProgramFadoListUseCase = get()
        )
    }
    viewModel { NewsViewModel(get(), get(), get()) }
    viewModel { EventHomeViewModel(get(), get()) }
    viewModel { EventListFilterViewModel(get(), get()) }
    viewModel { EventListViewModel(get(), get(), get(), get(), get()) }
    viewModel { EventDetailViewModel(get(), get(), get(), get(), get()) }
    viewModel { EventHighlightViewModel(get()) }
    // This is a separate class from EventListViewModel, so both definitions have their own keys
    // and neither replaces the other.
    viewModel { EventListViewModel2(get(), get(), get(), get(), get()) }
    viewModel { EventCalendarViewModel(get(), get(), get(), get()) }
    // Twelve dependencies are resolved by type. If two constructor parameters share a type, both
    // receive the same binding unless a qualifier is added.
    viewModel { EventTicketPurchaseViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel {
        EventTransactionListViewModel(
            getTransactionListUseCase = get(),
            logoutUseCase = get()
        )
    }
    viewModel { PaymentViewModel(get(), get()) }
    viewModel { DownloadHomeViewModel(get(), get()) }
    viewModel { DownloadListViewModel(get(), get(), get()) }
    viewModel { DownloadDetailViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // Seven dependencies are resolved by type, so this line needs no change when the constructor's
    // parameters of different types are reordered.
    viewModel { DownloadFolderViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { TermsOfUseViewModel(get()) }
    viewModel { PreachDetailViewModel(get(), get()) }
    viewModel { PreachSeriesListViewModel(get()) }
    viewModel { PreachSeriesDetailViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { PreachListViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { PreachDetailTextViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { PreachDetailAudioViewModel(get(), get()) }
    viewModel { PreachHomeViewModel(get(), get(), get(), get(), get()) }
    viewModel { PreachSeriesHighlightedListViewModel(get(), get(), get()) }
    viewModel { PreachSeriesSearchViewModel(get(), get(), get()) }
    viewModel { PreachSeriesFilterViewModel(get()) }
    viewModel { SearchViewModel(get(), get(), get()) }
    viewModel { DownloadLimitViewModel(get()) }
    viewModel { NewsDetailViewModel(get(), get()) }
    viewModel { BibleFragmentViewModel(get(), get()) }
    viewModel { FeelingDialogViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { FeelingPrayDialogViewModel(get(), get(), get(), get(), get()) }
    viewModel { FeelingTestimonyViewModel(get(), get(), get(), get(), get()) }
    viewModel { FeelingGoodViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { FeelingContentViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { FeelingSuccessViewModel(get(), get()) }
    viewModel { ChooseWelleLixViewModel(get(), get(), get(), get()) }
    viewModel { JourneyTrailViewModel(get(), get()) }
    viewModel { JourneyDetailViewModel(get(), get(), get()) }
}
