/*
 * Registers the app's use cases, and a few other objects, as singletons in a Koin module. Each
 * `single` block is a factory that Koin runs at most once, on the first request for that type, and
 * then caches. Each `get()` inside it asks the container for a constructor argument, with the type
 * inferred from the parameter it fills. The repositories and other collaborators these calls
 * resolve must come from other modules loaded into the same Koin application. Resolution happens
 * at lookup time, so the order of blocks does not matter, but a missing dependency only shows up
 * when something first asks for an object that needs it.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import app.mapper.response.WelleLixResponseMapper
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import cell.EditCellUseCase
import cell.JoinCellUseCase
import cell.ListCellMaterialUseCase
import cell.ViewCellMeetingAllListUseCase as ListCellMeetingUseCase
import usecase.SearchMemberUseCase as ListCellMemberUseCase
import cell.ListCellUseCase
import cell.NewsDetailParams
import usecase.ReportCellMeetingUseCase as SendCellReportUseCase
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
import cell.ViewCellMeetingFilledListUseCase
import cell.ViewCellMeetingPendingListUseCase
import event.UploadEventTicketInfoFieldFileUseCase
import o6.AcceptJesusUseCase
import preachusecase.UpdatePreachPlayUseCase
import usecase.AddExistingMemberToCellUseCase
import usecase.CancelCellMeetingUseCase
import usecase.DownloadHomeFlowUseCase
import usecase.GetLiveHomeUseCase
import usecase.GetLiveTransmissionsUseCase
import usecase.GetTertiaryGroupBySearch
import usecase.ListEventCategoryUseCase
import usecase.RemoveCellMembershipUseCase

/**
 * Dependency injection module for usecases.
 */
val useCaseModules = module {
    // Nothing here is built when the module loads; Koin creates the instance the first time a
    // screen or another definition injects it.
    single {
        // The three arguments are resolved one by one from their parameter types. If two
        // parameters share a type, both receive the same cached singleton.
        HomeContentUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        // One dependency, looked up by its parameter type.
        HomeUseCase(
            get()
        )
    }
    single {
        MenuUseCase(
            get()
        )
    }

    single {
        ViewLoggedUserCellListUseCase(
            get()
        )
    }

    single {
        ViewCellMaterialUseCase(
            get()
        )
    }

    single {
        ViewCellMaterialNextListUseCase(
            get()
        )
    }

    single {
        ViewCellMaterialPreviousListUseCase(
            get()
        )
    }

    single {
        FeedUseCase(get())
    }

    single {
        RequestPrayerUseCase(
            get()
        )
    }

    // The donation use cases are separate singletons. Any state one of them keeps is shared by
    // every class that injects that use case, but is not seen by the other three.
    single {
        GetDonationTypesUseCase(
            get()
        )
    }

    single {
        SubmitDonationUseCase(
            get()
        )
    }

    single {
        ConfirmDonationUseCase(get())
    }

    single {
        RetryDonationUseCase(get())
    }

    // The explicit type argument makes the lookup use the definition registered for
    // WelleLixResponseMapper instead of the type inferred from the constructor. If no loaded
    // module provides that type, creating UserProfileMapper fails.
    single {
        UserProfileMapper(
            get<WelleLixResponseMapper>()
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
            get()
        )
    }

    single {
        // This constructor needs five arguments, and all must resolve. If any lookup throws, no
        // instance is cached, and the next request runs this block again.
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
            get()
        )
    }

    single {
        ListEventTicketUseCase(get())
    }

    single {
        ListEventUseCase(
            get()
        )
    }

    single {
        ViewTransactionUseCase(
            get()
        )
    }

    single {
        ViewEventTicketUseCase(
            get()
        )
    }

    single {
        // The repository is resolved once, when the first ticket purchase needs this use case.
        // Later purchases reuse the same instance.
        BuyEventTicketUseCase(
            get()
        )
    }

    single {
        ListBuyerInfoUseCase(
            get()
        )
    }

    single {
        ListTransactionUseCase(
            get()
        )
    }

    single {
        CancelEventTransactionUseCase(
            get()
        )
    }

    single {
        ViewCellUseCase(get())
    }

    // The constructor takes no arguments, so this block never queries the container. Because it is
    // a single, the same object goes to every caller, and any state it holds carries over between
    // them.
    single {
        PassEventToPurchaseUseCase()
    }

    single {
        // The import alias only renames the class inside this file. Koin stores the definition
        // under the real class, SearchMemberUseCase, so consumers must inject that type.
        ListCellMemberUseCase(get())
    }

    single {
        AddNewMemberToCellUseCase(
            get()
        )
    }
    // Like the member search entry above, this is stored under ViewCellMeetingAllListUseCase, the
    // class behind the alias.
    single { ListCellMeetingUseCase(get()) }
    single { ViewCellMeetingUseCase(get()) }
    single {
        ListCellMaterialUseCase(
            get(),
            get()
        )
    }
    // The key is ReportCellMeetingUseCase, the aliased class, not the alias name used below.
    single {
        // Its dependency is resolved by its parameter type. That type must be declared in some
        // loaded module, otherwise the first report submission fails at lookup.
        SendCellReportUseCase(
            get()
        )
    }

    single {
        ListCellUseCase(
            get(),
            get()
        )
    }
    // The compact one-line form registers exactly like the multi-line blocks: one lazily created
    // instance with two resolved arguments.
    single { JoinCellUseCase(get(), get()) }
    // Five arguments, like ViewJourneyTrailUseCase. A lookup failure in any of them stops
    // EditCellUseCase from being created, and the error appears at the point where it is injected.
    single {
        EditCellUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // NewsDetailParams is registered as a singleton, like the use cases. Every consumer shares the
    // one instance, built from two resolved dependencies.
    single {
        NewsDetailParams(
            get(),
            get()
        )
    }

    single {
        GetNomenclaturesUseCase(
            get()
        )
    }

    single {
        UpdateNomenclaturesUseCase(
            get()
        )
    }

    single {
        ListNomenclaturesUseCase(get())
    }

    // Checking and setting the nomenclature update time are separate singletons, each built from
    // its own single resolved argument.
    single {
        CheckTimeToUpdateNomenclaturesUseCase(get())
    }

    single {
        SetTimeToUpdateNomenclaturesUseCase(get())
    }

    single {
        ListNewsUseCase(
            get()
        )
    }

    single {
        ListNewsCategoryUseCase(get())
    }

    single {
        ViewNewsUseCase(
            get()
        )
    }

    single {
        ListDownloadUseCase(get())
    }

    single {
        ViewDownloadFlowUseCase(
            get()
        )
    }

    single {
        CountDownloadFlowUseCase(
            get()
        )
    }

    single {
        ListDownloadCategoryUseCase(
            get()
        )
    }
    single {
        GetTermsOfUseUseCase(
            get()
        )
    }

    single {
        AcceptTermsOfUseUseCase(
            get()
        )
    }
    // Single-line registration, equivalent to the multi-line form.
    single { ViewPreachUseCase(get()) }
    single {
        ListPreachSeriesUseCase(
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
            get()
        )
    }

    single {
        ListPreachCategoryUseCase(get())
    }

    single {
        ListPreachSeriesCategoryUseCase(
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

    // Built lazily like the rest, so its dependency is only looked up when this use case is first
    // injected.
    single {
        GetSoundcloudAccessTokenUseCase(
            get()
        )
    }

    single {
        ListSmallGroupsUseCase(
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
            get()
        )
    }

    single {
        UpdateUserUseCase(
            get()
        )
    }

    single {
        SendFeelingUseCase(get())
    }

    single {
        ListFeelingUseCase(get())
    }

    single {
        GetFeelingUseCase(get())
    }

    // This manager comes from the presentation package but is registered here. It is created on
    // first injection, so both of its dependencies must be resolvable by then.
    single {
        FeelingNotificationManager(
            get(),
            get()
        )
    }

    single {
        GetConfigUseCase(get())
    }

    single {
        SaveConfigUseCase(get())
    }

    single {
        ListCourseUseCase(get())
    }

    single {
        ViewCourseUseCase(get())
    }

    // ListCourseCategoryUseCase takes two dependencies, while the other course use cases each take
    // one.
    single {
        ListCourseCategoryUseCase(
            get(),
            get()
        )
    }

    single { SubscribeCourseUseCase(get()) }

    // Two arguments, each resolved from its own parameter type.
    single {
        GetMinistryUseCase(
            get(),
            get()
        )
    }

    // Use cases the screens ask for that the lines above do not name.
    single { ViewCellMeetingFilledListUseCase(get()) }
    single { ViewCellMeetingPendingListUseCase(get()) }
    single { AddExistingMemberToCellUseCase(get()) }
    single { CancelCellMeetingUseCase(get()) }
    single { RemoveCellMembershipUseCase(get()) }
    // Placing these registrations after the feature blocks has no effect on resolution, since Koin
    // finds definitions by type when they are requested.
    single { DownloadHomeFlowUseCase(get()) }
    single { GetLiveHomeUseCase(get()) }
    single { GetLiveTransmissionsUseCase(get()) }
    single { AcceptJesusUseCase(get()) }
    single { GetTertiaryGroupBySearch(get()) }
    single { ListEventCategoryUseCase(get()) }
    single { UploadEventTicketInfoFieldFileUseCase(get()) }
    // Any other loaded module that declares one of these types again will either clash with this
    // definition or replace it, depending on the container's override setting.
    single { UpdatePreachPlayUseCase(get()) }
}
