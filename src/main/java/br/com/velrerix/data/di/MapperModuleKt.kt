/*
 * Registers the data layer's mapper objects as Koin singletons, each created lazily on first
 * request. Some definitions obtain their collaborators from the container with get(), so they
 * share those singletons. Others construct nested mappers inline, so those instances are private
 * to the object that holds them. Koin resolves get() only when an instance is first requested, so
 * a definition may depend on one declared further down.
 */
package br.com.velrerix.data.di

import adapter.ListMappingAdapter
import adapter.MappingAdapter
import composite.CompositeMapper
import composite.ConfigMapper
import composite.DataMapper
import composite.ResultMapper
import composite.RootMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import preach.PreachListMapper
import preach.PreachMapper
import preach.PreachSpeakerMapper
import preach.PreachTitleMapper
import preachcategory.PreachCategoryItem
import preachcategory.PreachCategoryListMapper
import preachcategory.PreachCategoryMapper
import preachcategory.PreachCategoryResponseMapper
import app.mapper.response.MetaResponseMapper
import app.mapper.response.PagedListResponseMapperImpl
import app.mapper.model.SearchParamsMapper
import app.mapper.model.SearchParamsToDataMapper
import sermon.SermonListMapper
import sermon.SermonMapper
import sermon.SermonPageMapper
import sermon.SermonResponseMapper
import sermonitem.SermonItemMapper
import sermonitem.SermonTagMapper
import settings.SettingsMapper

val dataMapperModules: Module = module {

    single { PreachCategoryItem() }
    // Constructs its own PreachCategoryItem instead of calling get(), so it does not share the
    // singleton registered just above.
    single { PreachCategoryListMapper(adapter = ListMappingAdapter(PreachCategoryItem())) }
    single {
        CompositeMapper(
            MappingAdapter(PreachCategoryListMapper(adapter = ListMappingAdapter(PreachCategoryItem()))),
            MappingAdapter(PreachCategoryItem()),
            MappingAdapter(ResultMapper())
        )
    }

    // Its nested CompositeMapper and adapters are new objects, separate from the CompositeMapper
    // singleton defined above.
    single {
        RootMapper(
            ListMappingAdapter(PreachCategoryItem()),
            PagedListResponseMapperImpl(
                MetaResponseMapper(),
                ListMappingAdapter(
                    CompositeMapper(
                        MappingAdapter(PreachCategoryListMapper(adapter = ListMappingAdapter(PreachCategoryItem()))),
                        MappingAdapter(PreachCategoryItem()),
                        MappingAdapter(ResultMapper())
                    )
                )
            )
        )
    }
    single { SettingsMapper() }
    single { ConfigMapper() }

    single { DataMapper() }

    single { SearchParamsMapper() }
    single { SearchParamsToDataMapper() }

    single { ResultMapper() }
    single { PreachCategoryResponseMapper() }
    single {
        // Receives the shared PreachCategoryListMapper and PreachCategoryResponseMapper singletons
        // from the container.
        PreachCategoryMapper(
            listMapper = get<PreachCategoryListMapper>(),
            responseMapper = get<PreachCategoryResponseMapper>()
        )
    }

    // sermons mapping
    single { SermonItemMapper() }
    single { SermonTagMapper() }
    single { SermonPageMapper() }
    // SermonResponseMapper is declared only further down, which works because the lookup happens
    // when SermonMapper is first created.
    single { SermonMapper(itemMapper = get<SermonItemMapper>(), responseMapper = get<SermonResponseMapper>()) }
    single { SermonListMapper(tagMapper = get<SermonTagMapper>(), pageMapper = get<SermonPageMapper>()) }
    single { SermonResponseMapper() }

    // preach mapping
    single { PreachListMapper(adapter = ListMappingAdapter(get<PreachMapper>())) }
    // The plain get() infers PreachTitleMapper from the parameter type.
    single { PreachMapper(listAdapter = ListMappingAdapter(get<PreachSpeakerMapper>()), titleMapper = get()) }
    single { PreachSpeakerMapper() }
    single { PreachTitleMapper() }
}
