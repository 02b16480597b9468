/*
 * Tells the Koin container how to build each presentation-layer view model in the app. Each
 * definition pairs a constructor with its dependencies. A bare get() resolves by the parameter's
 * type, named(...) picks one of several bindings that share a type, and destructured lambda
 * parameters are values the screen must pass through parametersOf. Most entries use viewModel,
 * which keeps one instance per ViewModelStoreOwner, while the two home entries use factory. This
 * module has to be loaded together with the modules that supply the use cases and mappers before
 * any screen resolves these types.
 */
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
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2 as EventListViewModel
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
import app.mapper.CreditCardUiMapper
import br.com.velrerix.domain.di.DONATION_PAYMENT_OPTIONS_MAPPER
import br.com.velrerix.domain.di.CREDIT_CARDS_MAPPER
import br.com.velrerix.domain.di.LIVE_TRANSMISSIONS_MAPPER
import br.com.velrerix.domain.di.MATERIAL_CELLS_MAPPER
import br.com.velrerix.domain.di.SAVED_CREDIT_CARDS_MAPPER
import br.com.velrerix.domain.di.WELLE_LIX_SEARCH_UI_MAPPER
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailListener
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.LiveChannelUIMapper
import br.com.velrerix.presentation.live.LiveTransmissionUIMapper
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.pages.preach_home.ErrorView
import br.com.velrerix.presentation.search.SearchFragmentParams
import mapper.FeelingTypePresentationToFeelingTypeMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import payment.DonationPaymentInfo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Top-level value so that application startup can hand it to Koin. Nothing here is constructed
 * until a screen first asks for one of these types.
 */
val viewModelModules = module {

    // factory returns a new instance on every resolution instead of one kept across configuration
    // changes. All ten dependencies are matched purely by type, in constructor order.
    factory<HomeStarterViewModel> { HomeStarterViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Same factory lifetime as the starter home. The bound type is inferred from the constructor
    // call, so no type argument is written.
    factory { HomeProViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }

    // Injection parameters passed by the caller are ignored here; everything comes from the
    // container.
    viewModel { _ ->
        LiveHomeViewModel(
            get(),
            get(),
            get<LiveChannelUIMapper>(),
            get(named(LIVE_TRANSMISSIONS_MAPPER)),
            get()
        )
    }
    // The channel is the first parametersOf value and may be null, but it must still be passed.
    // The transmission mapper's type is named explicitly on get().
    viewModel { (channel: LiveChannelUI?) -> LiveDetailViewModel(channel, get(), get<LiveTransmissionUIMapper>(), get(), get()) }
    // Takes no caller values. The card mapper is the same CreditCardUiMapper binding that the card
    // and donation entries use.
    viewModel { LiveDetailDonationViewModel(get(), get<CreditCardUiMapper>(), get(), get(), get()) }
    // Two card mappers are told apart only by qualifier, saved cards first and then cards. If both
    // bindings share a declared type, swapping the qualifiers would still compile, so their
    // positions must follow the constructor's parameter order.
    viewModel {
        CreditCardViewModel(get(), get(), get(named(SAVED_CREDIT_CARDS_MAPPER)), get<CreditCardUiMapper>(), get(named(CREDIT_CARDS_MAPPER)), get())
    }
    viewModel { LiveDetailAcceptJesusViewModel(get(), get()) }
    // isInLive is a non-null Boolean that the caller must supply. If it is missing or has the
    // wrong type, resolution fails at runtime, not at compile time.
    viewModel { (isInLive: Boolean) -> LiveDetailAskForPrayerViewModel(isInLive, get()) }
    viewModel { InstitutionalPageViewModel(get(), get()) }
    viewModel { DashboardCellViewModel(get(), get(), get()) }
    // The values are read by position. parametersOf(12L, "Alpha", null) gives cellId 12, cellName
    // "Alpha" and, through the elvis, tab index 0, so a caller with no preferred tab opens the
    // first one.
    viewModel { (cellId: Long, cellName: String, firstTabIndex: Int?) ->
        ReportCellMeetingViewModel(get(), cellId, cellName, firstTabIndex ?: 0, get(), get(), get())
    }
    // The material list mapper comes from the MATERIAL_CELLS_MAPPER qualifier, and the other five
    // arguments are matched by type.
    viewModel { MaterialCellViewModel(get(), get(), get(), get(named(MATERIAL_CELLS_MAPPER)), get(), get()) }
    // The meeting must be supplied by the caller through parametersOf; it may be null.
    viewModel { (meetingUI: ReportCellMeetingUI?) -> ReportCellMeetingDetailViewModel(meetingUI) }
    // Same contract as the detail definition: the meeting from parametersOf. The remaining
    // dependencies come from the container.
    viewModel { (meetingUI: ReportCellMeetingUI?) ->
        ReportCellMeetingCancelViewModel(
            context = get(),
            meetingUI = meetingUI,
            cancelCellMeetingUseCase = get()
        )
    }

    // The meeting is declared nullable, so the caller may pass null in parametersOf. A value must
    // still be passed, because destructuring reads the first parameter whether or not it is null.
    viewModel { (meetingUI: ReportCellMeetingUI?, cellMeetingId: Int) ->
        ReportCellMeetingRegisterViewModel(
            ui = meetingUI,
            cellMeetingId = cellMeetingId,
            viewCellUseCase = get(),
            reportCellMeetingUseCase = get(),
            viewCellMeetingUseCase = get(),
            removeCellMembershipUseCase = get(),
            application = get()
        )
    }

    // The material, its URL and the cell's name come from the caller through parametersOf; the
    // URL and the name must be Strings. Everything else is injected.
    viewModel { (ui: MaterialCellUI?, cellMaterialUrl: String, cellName: String) ->
        MaterialCellDetailViewModel(
            ui = ui,
            materialCellResourceUri = cellMaterialUrl,
            cellName = cellName,
            viewMaterialCellMaterialUseCase = get(),
            listNomenclaturesUseCase = get(),
            application = get()
        )
    }

    // The caller supplies nothing. Four dependencies are resolved by type, and the card mapper by
    // its concrete class.
    viewModel { DonationViewModel(get(), get(), get(), get<CreditCardUiMapper>(), get()) }
    // The column count is read from an integer resource each time the view model is created,
    // through the context registered with androidContext at startup. It therefore follows the
    // resource qualifiers of the current configuration, and resolution fails if no Android context
    // was registered.
    viewModel { DonationOptionsViewModel(get(), get(), androidContext().resources.getInteger(R.integer.bank_account_columns), get()) }

    // Both values are nullable but positional, member status first and meeting second. Passing
    // them in reverse order fails the cast when the view model is resolved.
    viewModel { (memberStatus: ReportCellMeetingRegisterMemberStatus?, cellMeetingUI: ReportCellMeetingUI?) ->
        ReportCellMeetingRegisterAddMemberViewModel(
            application = get(),
            memberStatus = memberStatus,
            cellMeetingUI = cellMeetingUI,
            addNewMemberToCellUseCase = get()
        )
    }
    // Takes the same two positional values as the add-member entry. The two use cases are given by
    // parameter name, so their order here does not matter.
    viewModel { (memberStatus: ReportCellMeetingRegisterMemberStatus?, cellMeeting: ReportCellMeetingUI?) ->
        ReportCellMeetingRegisterSearchMemberViewModel(memberStatus, cellMeeting, searchMemberUseCase = get(), addExistingMemberToCellUseCase = get())
    }
    // Has no constructor arguments. Koin still owns the instance's lifetime, tying it to the
    // requesting owner.
    viewModel { HomeProRadioViewModel() }
    // Three dependencies, all matched by type, with no caller values.
    viewModel { NewsViewModel(get(), get(), get()) }
    viewModel { EventHomeViewModel() }
    // One dependency resolved by type, and no caller values.
    viewModel { EventListFilterViewModel(get()) }
    // Some screens share this view model without parameters; the type is then null.
    viewModel { params -> EventListViewModel(params.getOrNull(), get()) }
    // The event id is a required Int. Four services follow, resolved by type.
    viewModel { (eventId: Int) -> EventDetailViewModel(eventId, get(), get(), get(), get()) }
    // Needs only one injected dependency and takes no caller values.
    viewModel { EventHighlightViewModel(get()) }
    // EventListViewModel above is this same class under the name its screens import, so this
    // definition replaces that one; both build it alike.
    viewModel { params -> EventListViewModel2(params.getOrNull(), get()) }
    // Takes no caller values; its single dependency is matched by type.
    viewModel { EventCalendarViewModel(get()) }
    // Six dependencies are resolved by type. If two constructor parameters share a type, both
    // receive the same binding unless a qualifier is added.
    viewModel { EventTicketPurchaseViewModel(get(), get(), get(), get(), get(), get()) }
    // Each use case is bound by parameter name, so reordering these arguments has no effect on
    // which binding goes where.
    viewModel {
        EventTransactionListViewModel(
            listBuyerInfoUseCase = get(),
            listTransactionUseCase = get(),
            cancelEventTransactionUseCase = get()
        )
    }
    // The payment info is optional but still takes the first position. The fragment params in the
    // second position are non-null and must always be passed. The options mapper is chosen by the
    // DONATION_PAYMENT_OPTIONS_MAPPER qualifier.
    viewModel { (donationPaymentInfo: DonationPaymentInfo?, params: PaymentFragmentParams) ->
        PaymentViewModel(donationPaymentInfo, params, get(), get(), get(), get(named(DONATION_PAYMENT_OPTIONS_MAPPER)), get())
    }
    viewModel { DownloadHomeViewModel(get()) }
    // The list params may be null. Five dependencies follow, resolved by type.
    viewModel { (params: DownloadListParams?) -> DownloadListViewModel(params, get(), get(), get(), get(), get()) }
    // Both values are required. The listener object the screen passes is handed straight to the
    // constructor along with the download id.
    viewModel { (downloadId: Int, listener: DownloadDetailListener) -> DownloadDetailViewModel(downloadId, listener, get(), get(), get()) }
    // Built with no arguments and no injected dependencies.
    viewModel { DownloadFolderViewModel() }
    // A single dependency matched by type.
    viewModel { TermsOfUseViewModel(get()) }
    // Because the id is nullable, parametersOf(null) is accepted. Omitting the parameter entirely
    // is still an error.
    viewModel { (preachId: Int?) -> PreachDetailViewModel(preachId, get(), get(), get(), get()) }
    // The series list params are non-null here, unlike the nullable preach list params two entries
    // below.
    viewModel { (params: PreachSeriesListParams) -> PreachSeriesListViewModel(params, get(), get(), get()) }
    // seriesId is a required Int.
    viewModel { (seriesId: Int) -> PreachSeriesDetailViewModel(seriesId, get(), get(), get()) }
    // The params may be null. Three services are resolved by type.
    viewModel { (params: PreachListParams?) -> PreachListViewModel(params, get(), get(), get()) }
    // Accepts a null Preach, so the text view model must cope with a missing item.
    viewModel { (preach: Preach?) -> PreachDetailTextViewModel(preach, get()) }
    // Unlike the text entry above, this one needs a non-null Preach, so a null or missing value
    // fails at resolution.
    viewModel { (preach: Preach) -> PreachDetailAudioViewModel(preach, get(), get()) }
    // The ErrorView the caller passes is given to the home view model along with two injected
    // services.
    viewModel { (onErrorView: ErrorView) -> PreachHomeViewModel(onErrorView, get(), get()) }
    // No caller values; both dependencies are matched by type.
    viewModel { PreachSeriesHighlightedListViewModel(get(), get()) }
    viewModel { PreachSeriesSearchViewModel(get(), get(), get()) }
    viewModel { PreachSeriesFilterViewModel(get(), get(), get()) }
    // The search params are required and non-null.
    viewModel { (searchParams: SearchFragmentParams) -> SearchViewModel(searchParams, get(), get()) }
    viewModel { DownloadLimitViewModel(get()) }
    viewModel { NewsDetailViewModel(get(), get()) }
    viewModel { BibleFragmentViewModel(get()) }
    // The feeling-type mapper is resolved by its concrete class, not by a qualifier.
    viewModel { FeelingDialogViewModel(get(), get(), get<FeelingTypePresentationToFeelingTypeMapper>()) }
    // Order matters: the Int user id first, then the optional feeling type.
    viewModel { (userId: Int, feelingType: FeelingTypePresentation?) -> FeelingPrayDialogViewModel(userId, feelingType, get(), get()) }
    // Same shape as the prayer entry, but the first Int is a feeling id.
    viewModel { (feelingId: Int, feelingType: FeelingTypePresentation?) -> FeelingTestimonyViewModel(feelingId, feelingType, get(), get()) }
    // Receives only the optional feeling type and needs nothing from the container.
    viewModel { (feelingType: FeelingTypePresentation?) -> FeelingGoodViewModel(feelingType) }
    viewModel { (feelingType: FeelingTypePresentation?) -> FeelingContentViewModel(feelingType) }
    // Needs a non-null success presentation from the caller.
    viewModel { (presentation: FeelingSuccessPresentation) -> FeelingSuccessViewModel(presentation) }
    // The search UI mapper comes from the WELLE_LIX_SEARCH_UI_MAPPER qualifier, and the other two
    // arguments by type.
    viewModel { ChooseWelleLixViewModel(get(), get(named(WELLE_LIX_SEARCH_UI_MAPPER)), get()) }
    // One dependency matched by type.
    viewModel { JourneyTrailViewModel(get()) }
    // Built with no arguments.
    viewModel { JourneyDetailViewModel() }
}
