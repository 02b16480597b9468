package br.com.velrerix.data.network.service

import org.koin.dsl.module

val serviceModule = module {
    // Koin keeps one instance per container, and every service below is created from it, so all of
    // them share this base address. The Koin property "backend_url" (README) overrides the address.
    single { PreachCategoryItem(getProperty("backend_url", "https://www.service-host.example")) }

    // Each single is built lazily on first request and then reused, so create runs at most once
    // per service type.
    single { get<PreachCategoryItem>().create(GeneralService::class.java) }
    single { get<PreachCategoryItem>().create(CellService::class.java) }
    single { get<PreachCategoryItem>().create(DonationService::class.java) }
    single { get<PreachCategoryItem>().create(GroupService::class.java) }
    single { get<PreachCategoryItem>().create(NomenclatureService::class.java) }
    single { get<PreachCategoryItem>().create(NewsService::class.java) }
    single { get<PreachCategoryItem>().create(DownloadService::class.java) }
    single { get<PreachCategoryItem>().create(ShareService::class.java) }
    single { get<PreachCategoryItem>().create(TermsOfUseService::class.java) }
    single { get<PreachCategoryItem>().create(PreachService::class.java) }
    single { get<PreachCategoryItem>().create(SmallGroupService::class.java) }
    single { get<PreachCategoryItem>().create(EventService::class.java) }
    single { get<PreachCategoryItem>().create(UserService::class.java) }
    single { get<PreachCategoryItem>().create(FeelingService::class.java) }
    single { get<PreachCategoryItem>().create(JourneyService::class.java) }
}
