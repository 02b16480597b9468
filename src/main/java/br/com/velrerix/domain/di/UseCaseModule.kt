package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import cell.EditCellUseCase
import cell.JoinCellUseCase
import cell.ListCellMaterialUseCase
import cell.ListCellMeetingUseCase
import cell.ListCellMemberUseCase
import cell.ListCellUseCase
import cell.NewsDetailParams
import cell.SendCellReportUseCase
import cell.ViewCellMaterialNextListUseCase
import cell.ViewCellMaterialPreviousListUseCase
import cell.ViewCellMaterialUseCase
import cell.ViewCellMeetingUseCase
import cell.ViewCellUseCase
import cell.ViewLoggedUserCellListUseCase
import config.GetConfigUseCase
import config.SaveConfigUseCase
import course.ListCourseCategoryUseCase
import course.ListCourseUseCase
import course.SubscribeCourseUseCase
import course.ViewCourseUseCase
import app.usecase.ConfirmDonationUseCase
import app.usecase.GetDonationTypesUseCase
import app.usecase.RetryDonationUseCase
import app.usecase.SubmitDonationUseCase
import download.CountDownloadFlowUseCase
import download.ListDownloadCategoryUseCase
import download.ListDownloadUseCase
import download.ViewDownloadFlowUseCase
import event.BuyEventTicketUseCase
import event.CancelEventTransactionUseCase
import event.ListBuyerInfoUseCase
import event.ListEventTicketUseCase
import event.ListTransactionUseCase
import event.PassEventToPurchaseUseCase
import event.ViewEventTicketUseCase
import event.ViewEventUseCase
import event.ViewTransactionUseCase
import feed.FeedUseCase
import feeling.GetFeelingUseCase
import feeling.ListFeelingUseCase
import feeling.SendFeelingUseCase
import home.HomeContentUseCase
import homeusecase.HomeUseCase
import journey.GetJourneyTrailListUseCase
import journey.GetLiveReactionsUseCase
import journey.SendLiveReactionUseCase
import journey.ViewJourneyTrailUseCase
import menu.MenuUseCase
import ministry.GetMinistryUseCase
import news.ListNewsCategoryUseCase
import news.ListNewsUseCase
import news.ViewNewsUseCase
import nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import nomenclature.GetNomenclaturesUseCase
import nomenclature.ListNomenclaturesUseCase
import nomenclature.SetTimeToUpdateNomenclaturesUseCase
import nomenclature.UpdateNomenclaturesUseCase
import notification.DeleteNotificationUseCase
import notification.ListNotificationUseCase
import notification.ReadNotificationUseCase
import org.koin.dsl.module
import preach.GetPreachFilterListUseCase
import preach.GetSoundcloudAccessTokenUseCase
import preach.ListPreachCategoryUseCase
import preach.ListPreachHighlightUseCase
import preach.ListPreachSeriesCategoryUseCase
import preach.ListPreachSeriesUseCase
import preach.ListPreachUseCase
import preach.SavePreachFilterListUseCase
import preach.ViewPreachSeriesUseCase
import preach.ViewPreachUseCase
import searchusecase.ClearSearchHistoryUseCase
import searchusecase.GetSearchListUseCase
import searchusecase.SaveSearchUseCase
import share.ShareUseCase
import smallgroup.ListSmallGroupsUseCase
import app.termsofuse.usecase.AcceptTermsOfUseUseCase
import app.termsofuse.usecase.GetTermsOfUseUseCase

/**
 * Dependency injection module for usecases.
 */
val useCaseModules = module {
    // Every definition here is a `single`, so Koin builds at most one instance per started
    // application and hands that same object to every screen that asks for it; any state a use
    // case keeps is shared. Instances are created lazily on first lookup, so the order of blocks
    // in this module does not matter.
    single {
        // Each `get()` is resolved from the type of the constructor parameter in that position, so
        // the number of `get()` calls must match the constructor exactly. A dependency type that
        // no loaded module declares only fails when this use case is first resolved, not when the
        // module loads.
        HomeContentUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        // Eight dependencies, each looked up by its parameter type. Two parameters of the same
        // type would receive the same singleton.
        HomeUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        // Adding or removing a constructor parameter on `MenuUseCase` requires the same change to
        // this list of `get()` calls, or the build fails.
        MenuUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        ViewLoggedUserCellListUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        ViewCellMaterialUseCase(
            get(),
            get()
        )
    }

    single {
        ViewCellMaterialNextListUseCase(
            get(),
            get()
        )
    }

    single {
        ViewCellMaterialPreviousListUseCase(
            get(),
            get()
        )
    }

    single {
        FeedUseCase(get())
    }

    single {
        RequestPrayerUseCase(
            get(),
            get()
        )
    }

    single {
        GetDonationTypesUseCase(
            get(),
            get()
        )
    }

    single {
        SubmitDonationUseCase(
            get(),
            get()
        )
    }

    single {
        ConfirmDonationUseCase(get())
    }

    single {
        RetryDonationUseCase(get())
    }

    // `UserProfileMapper` is registered like the use cases, so every consumer shares one mapper
    // instance.
    single {
        UserProfileMapper(
            get(),
            get(),
            get()
        )
    }

    single {
        ListNotificationUseCase(get())
    }

    single {
        ReadNotificationUseCase(get())
    }

    single {
        DeleteNotificationUseCase(
            get(),
            get()
        )
    }

    single {
        GetJourneyTrailListUseCase(
            get(),
            get()
        )
    }

    single {
        ViewJourneyTrailUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        GetLiveReactionsUseCase(
            get(),
            get()
        )
    }

    single {
        SendLiveReactionUseCase(get())
    }

    single {
        GetSubgroupByCodeUseCase(get())
    }

    single {
        ViewEventUseCase(
            get(),
            get()
        )
    }

    single {
        ListEventTicketUseCase(get())
    }

    single {
        ListEventUseCase(
            get(),
            get()
        )
    }

    single {
        ViewTransactionUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        ViewEventTicketUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        // Five dependencies are resolved once, when the first ticket purchase needs this use case.
        // Later purchases reuse the same instance.
        BuyEventTicketUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        ListBuyerInfoUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        ListTransactionUseCase(
            get(),
            get()
        )
    }

    single {
        CancelEventTransactionUseCase(
            get(),
            get()
        )
    }

    single {
        ViewCellUseCase(get(), get())
    }

    single {
        PassEventToPurchaseUseCase(
            get(),
            get()
        )
    }

    single {
        ListCellMemberUseCase(get(), get())
    }

    single {
        AddNewMemberToCellUseCase(
            get(),
            get()
        )
    }
    // These single-line forms register the same way as the expanded blocks. Only the layout
    // differs.
    single { ListCellMeetingUseCase(get(), get()) }
    single { ViewCellMeetingUseCase(get(), get()) }
    single {
        ListCellMaterialUseCase(
            get(),
            get()
        )
    }
    single {
        // Twenty-four dependencies, each resolved by its parameter type. Every type must be
        // declared in some loaded module, otherwise the first report submission fails at lookup.
        // Parameters sharing a type receive the same instance.
        SendCellReportUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        ListCellUseCase(
            get(),
            get()
        )
    }
    single { JoinCellUseCase(get(), get()) }
    single {
        EditCellUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        // `NewsDetailParams` is a `single` too, so all callers that resolve it get the one shared
        // object.
        NewsDetailParams(
            get(),
            get()
        )
    }

    single {
        GetNomenclaturesUseCase(
            get(),
            get()
        )
    }

    single {
        UpdateNomenclaturesUseCase(
            get(),
            get()
        )
    }

    single {
        ListNomenclaturesUseCase(get())
    }

    single {
        // The check and set use cases for the nomenclature update time are separate singletons.
        // They share only what their injected dependencies share.
        CheckTimeToUpdateNomenclaturesUseCase(get())
    }

    single {
        SetTimeToUpdateNomenclaturesUseCase(get())
    }

    single {
        ListNewsUseCase(
            get(),
            get()
        )
    }

    single {
        ListNewsCategoryUseCase(get())
    }

    single {
        ViewNewsUseCase(
            get(),
            get()
        )
    }

    single {
        ListDownloadUseCase(get())
    }

    single {
        ViewDownloadFlowUseCase(
            get(),
            get()
        )
    }

    single {
        CountDownloadFlowUseCase(
            get(),
            get()
        )
    }

    single {
        ListDownloadCategoryUseCase(
            get(),
            get()
        )
    }
    single {
        GetTermsOfUseUseCase(
            get(),
            get()
        )
    }

    single {
        AcceptTermsOfUseUseCase(
            get(),
            get()
        )
    }
    single { ViewPreachUseCase(get(), get()) }
    single {
        ListPreachSeriesUseCase(
            get(),
            get()
        )
    }

    single {
        ViewPreachSeriesUseCase(get())
    }

    single {
        ListPreachUseCase(get())
    }

    single {
        ListPreachHighlightUseCase(
            get(),
            get()
        )
    }

    single {
        ListPreachCategoryUseCase(get())
    }

    single {
        ListPreachSeriesCategoryUseCase(
            get(),
            get()
        )
    }

    single {
        SavePreachFilterListUseCase(
            get()
        )
    }

    single {
        GetPreachFilterListUseCase(
            get()
        )
    }

    single {
        // Because this is a `single`, whatever the instance holds after the first call is visible
        // to later callers.
        GetSoundcloudAccessTokenUseCase(
            get(),
            get()
        )
    }

    single {
        ListSmallGroupsUseCase(
            get(),
            get()
        )
    }

    single {
        SaveSearchUseCase(get())
    }

    single {
        GetSearchListUseCase(get())
    }

    single {
        ClearSearchHistoryUseCase(get())
    }

    single {
        TokenValidationUseCase(get())
    }

    single {
        ShareUseCase(
            get(),
            get()
        )
    }

    single {
        UpdateUserUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        SendFeelingUseCase(get())
    }

    single {
        ListFeelingUseCase(get(), get())
    }

    single {
        GetFeelingUseCase(get(), get())
    }

    single {
        // `FeelingNotificationManager` is also resolved from this module, so anything injecting it
        // gets the one shared instance.
        FeelingNotificationManager(
            get(),
            get()
        )
    }

    single {
        GetConfigUseCase(get())
    }

    single {
        SaveConfigUseCase(get(), get())
    }

    single {
        ListCourseUseCase(get())
    }

    single {
        ViewCourseUseCase(get())
    }

    single {
        ListCourseCategoryUseCase(
            get(),
            get()
        )
    }

    // Any new use case needs its own `single` block here before a consumer can resolve it with
    // `get()`.
    single { SubscribeCourseUseCase(get()) }

    single {
        GetMinistryUseCase(
            get(),
            get()
        )
    }
}
