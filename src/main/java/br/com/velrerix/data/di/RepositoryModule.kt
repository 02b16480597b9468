package br.com.velrerix.data.di

import adapter.ListMappingAdapter
import app.mapper.response.CellMaterialResponseMapper
import app.mapper.response.DownloadResponseMapper
import app.mapper.model.DataToNomenclatureMapper
import app.mapper.model.NomenclatureToDataMapper
import app.mapper.response.MeetingResponseMapper
import app.mapper.response.MetaResponseMapper
import app.mapper.response.NomenclatureResponseMapper
import app.mapper.response.PagedListResponseMapperImpl
import app.mapper.response.PlanResponseMapper
import app.mapper.response.SmallGroupResponseMapper
import app.mapper.response.WelleLixResponseMapper
import app.mapper.response.WelleLixSearchResponseMapper
import br.com.velrerix.data.repository.PreachRepositoryImpl
import br.com.velrerix.data.repository.CellRepositoryImpl
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.data.repository.EventRepositoryImpl
import br.com.velrerix.data.repository.ListingRepositoryImpl
import br.com.velrerix.data.repository.ReportRepositoryImpl
import br.com.velrerix.data.repository.SmallGroupRepositoryImpl
import br.com.velrerix.data.repository.LookupRepositoryImpl
import br.com.velrerix.data.repository.NomenclatureRepositoryImpl
import br.com.velrerix.data.repository.TermsRepositoryImpl
import br.com.velrerix.data.repository.UserRepositoryImpl
import br.com.velrerix.data.repository.WelleLixRepositoryImpl
import app.mapper.model.SearchParamsMapper
import app.mapper.model.SearchParamsToDataMapper
import app.mapper.response.HomeResponseMapper
import br.com.velrerix.data.repository.HomeFeedRepositoryImpl
import br.com.velrerix.data.repository.InstitutionalPageRepositoryImpl
import br.com.velrerix.data.repository.SearchRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import app.mapper.response.PagedListResponseMapper
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import app.wellelix.WelleLixSearch
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixSearchResponse
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import scheduling.PreferencesScheduler
import scheduling.StorageScheduler
import org.koin.dsl.module
import preach.PreachListMapper
import preach.PreachMapper
import preach.PreachSpeakerMapper
import preach.PreachTitleMapper
import preachcategory.PreachCategoryItem
import preachcategory.PreachCategoryListMapper
import preachcategory.PreachCategoryMapper
import preachcategory.PreachCategoryResponseMapper
import repository.HomeFeedRepository
import repository.InstitutionalPageRepository
import repository.PreachRepository
import repository.CellRepository
import repository.SearchRepository
import repository.ReportRepository
import repository.SmallGroupRepository
import br.com.velrerix.data.repository.DownloadRepositoryImpl
import br.com.velrerix.data.repository.JourneyRepositoryImpl
import br.com.velrerix.data.repository.TrackingRepositoryImpl
import repository.DonationRepository
import repository.EventRepository
import repository.DownloadRepository
import repository.ListingRepository
import repository.JourneyRepository
import repository.TrackingRepository
import repository.LookupRepository
import repository.NomenclatureRepository
import repository.TermsRepository
import repository.UserRepository
import repository.WelleLixRepository
import sermon.SermonListMapper
import sermon.SermonMapper
import sermon.SermonPageMapper
import sermon.SermonResponseMapper
import sermonitem.SermonItemMapper
import sermonitem.SermonTagMapper
import br.com.velrerix.data.repository.HomeRepositoryImpl
import br.com.velrerix.data.repository.NewsRepositoryImpl
import br.com.velrerix.data.repository.RegistrationRepositoryImpl
import br.com.velrerix.data.repository.SettingsRepositoryImpl
import br.com.velrerix.data.repository.TrailRepositoryImpl
import repository.HomeRepository
import repository.NewsRepository
import repository.RegistrationRepository
import repository.SettingsRepository
import repository.TrailRepository

/** Qualifiers of the paged mappers the repositories take: one generic type serves several. */
const val WELLE_LIX_SEARCH_PAGE_MAPPER = "welleLixSearchPage"
const val SMALL_GROUP_PAGE_MAPPER = "smallGroupPage"
const val NOMENCLATURE_PAGE_MAPPER = "nomenclaturePage"

/**
 * The repositories, each bound to its interface, over the services of serviceModule; the mappers
 * they take; and the schedulers the application starts.
 */
val repositoryModule: Module = module {

    single { StorageScheduler() }
    single { PreferencesScheduler() }

    single { MetaResponseMapper() }
    single { WelleLixResponseMapper() }
    single { PlanResponseMapper() }
    single<PagedListResponseMapper<WelleLixSearchResponse, WelleLixSearch>>(named(WELLE_LIX_SEARCH_PAGE_MAPPER)) {
        PagedListResponseMapperImpl(get<MetaResponseMapper>(), ListMappingAdapter(WelleLixSearchResponseMapper()))
    }
    single<PagedListResponseMapper<SmallGroupResponse, SmallGroup>>(named(SMALL_GROUP_PAGE_MAPPER)) {
        PagedListResponseMapperImpl(get<MetaResponseMapper>(), ListMappingAdapter(SmallGroupResponseMapper()))
    }
    single<PagedListResponseMapper<NomenclatureResponse, Nomenclature>>(named(NOMENCLATURE_PAGE_MAPPER)) {
        PagedListResponseMapperImpl(get<MetaResponseMapper>(), ListMappingAdapter(NomenclatureResponseMapper()))
    }

    single<WelleLixRepository> {
        WelleLixRepositoryImpl(
            groupService = get(),
            welleLixSearchPagedMapper = get(named(WELLE_LIX_SEARCH_PAGE_MAPPER)),
            welleLixMapper = get<WelleLixResponseMapper>(),
            planMapper = get<PlanResponseMapper>(),
        )
    }

    single<ReportRepository> { ReportRepositoryImpl(get()) }

    single<SmallGroupRepository> {
        SmallGroupRepositoryImpl(
            smallGroupService = get(),
            smallGroupPagedMapper = get(named(SMALL_GROUP_PAGE_MAPPER)),
        )
    }

    single<DownloadRepository> { DownloadRepositoryImpl(get(), get<MetaResponseMapper>(), DownloadResponseMapper()) }

    single<JourneyRepository> { JourneyRepositoryImpl(get()) }

    single<CellRepository> {
        CellRepositoryImpl(get(), get<MetaResponseMapper>(), MeetingResponseMapper(), CellMaterialResponseMapper())
    }

    single<TrackingRepository> { TrackingRepositoryImpl(get()) }

    single<TermsRepository> { TermsRepositoryImpl(get()) }

    single<UserRepository> { UserRepositoryImpl(get()) }

    single<LookupRepository> { LookupRepositoryImpl(get()) }

    single<DonationRepository> { DonationRepositoryImpl(get()) }

    single<EventRepository> { EventRepositoryImpl(get(), get<MetaResponseMapper>()) }

    single<ListingRepository> { ListingRepositoryImpl(get()) }

    single<NomenclatureRepository> {
        NomenclatureRepositoryImpl(
            context = androidContext(),
            nomenclatureService = get(),
            nomenclaturePagedMapper = get(named(NOMENCLATURE_PAGE_MAPPER)),
            toTableMapper = NomenclatureToDataMapper(),
            fromTableMapper = DataToNomenclatureMapper(),
        )
    }

    single<PreachRepository> {
        val preachMapper = PreachMapper(ListMappingAdapter(PreachSpeakerMapper()), PreachTitleMapper())
        PreachRepositoryImpl(
            preachService = get(),
            categoryMapper = PreachCategoryMapper(
                PreachCategoryListMapper(ListMappingAdapter(PreachCategoryItem())),
                PreachCategoryResponseMapper(),
            ),
            preachListMapper = PreachListMapper(ListMappingAdapter(preachMapper)),
            preachMapper = preachMapper,
            sermonListMapper = SermonListMapper(SermonTagMapper(), SermonPageMapper()),
            sermonMapper = SermonMapper(SermonItemMapper(PreachListMapper(ListMappingAdapter(preachMapper))), SermonResponseMapper()),
        )
    }

    single<HomeRepository> { HomeRepositoryImpl(get(), get<MetaResponseMapper>()) }

    single<TrailRepository> { TrailRepositoryImpl(get()) }

    single<RegistrationRepository> { RegistrationRepositoryImpl(get()) }

    single<SettingsRepository> { SettingsRepositoryImpl(get()) }

    single<NewsRepository> { NewsRepositoryImpl(get(), get<MetaResponseMapper>()) }

    single<HomeFeedRepository> {
        HomeFeedRepositoryImpl(
            generalService = get(),
            homeMapper = HomeResponseMapper(PreachMapper(ListMappingAdapter(PreachSpeakerMapper()), PreachTitleMapper())),
        )
    }

    single<InstitutionalPageRepository> { InstitutionalPageRepositoryImpl(get()) }

    single<SearchRepository> { SearchRepositoryImpl(androidContext(), SearchParamsToDataMapper(), SearchParamsMapper()) }
}
