/*
 * Registers with Koin the donation and credit card facades, the Play app update manager and the
 * mappers the presentation layer takes, each as a singleton created on first request. Each list
 * mapper is a ListMappingAdapter around an element mapper. Each is registered under one of the
 * names above, and a consumer must request it with the same named qualifier.
 */
package br.com.velrerix.domain.di

import adapter.ListMappingAdapter
import app.mapper.CreditCard2UiMapper
import app.mapper.CreditCardUiMapper
import app.mapper.DonationTypeUiMapper
import app.mapper.ListMapper
import app.mapper.PaymentOptionsUiMapper
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUIMapper
import br.com.velrerix.presentation.donation.DonationPaymentOption
import br.com.velrerix.presentation.live.LiveChannelUIMapper
import br.com.velrerix.presentation.live.home.LiveTransmissionUI
import br.com.velrerix.presentation.live.LiveTransmissionUIMapper
import br.com.velrerix.presentation.wellelix.WelleLixSearchUI
import br.com.velrerix.presentation.wellelix.WelleLixSearchUIMapper
import app.journey.LiveItem
import app.wellelix.WelleLixSearch
import cellmaterial.CellMaterial
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import creditcard.CreditCard2
import facade.CreditCardFacade
import facade.DonationFacade
import mapper.FeelingTypePresentationToFeelingTypeMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/** Qualifiers of the list mappers the view models take: one generic type serves several. */
const val LIVE_TRANSMISSIONS_MAPPER = "liveTransmissions"
const val SAVED_CREDIT_CARDS_MAPPER = "savedCreditCards"
const val CREDIT_CARDS_MAPPER = "creditCards"
const val MATERIAL_CELLS_MAPPER = "materialCells"
const val DONATION_PAYMENT_OPTIONS_MAPPER = "donationPaymentOptions"
const val WELLE_LIX_SEARCH_UI_MAPPER = "welleLixSearchUi"

/**
 * The facades over the use cases, and what else the view models take that is neither a use case
 * nor a repository: the mappers to what the screens show, and the app update manager.
 */
val facadeModule = module {
    // get() resolves each argument by its parameter type from the registered definitions. A
    // missing definition fails when the facade is first requested.
    single { DonationFacade(get(), get()) }
    single { CreditCardFacade(get()) }

    // bind adds AppUpdateManager as a second type, so get<AppUpdateManager>() finds this single.
    // androidContext() needs the context given when Koin was started.
    single { AppUpdateManagerFactory.create(androidContext()) } bind AppUpdateManager::class

    single { CreditCardUiMapper() }
    single { FeelingTypePresentationToFeelingTypeMapper() }
    single { LiveTransmissionUIMapper() }
    // Gets the same LiveTransmissionUIMapper instance as the live transmissions list mapper below,
    // since both take it with get from one single.
    single { LiveChannelUIMapper(get<LiveTransmissionUIMapper>()) }
    single<ListMapper<LiveItem, LiveTransmissionUI>>(named(LIVE_TRANSMISSIONS_MAPPER)) {
        ListMappingAdapter(get<LiveTransmissionUIMapper>())
    }
    // CreditCard2UiMapper is made inline and not registered, so only this adapter holds it. It
    // maps CreditCard2 to CreditCard, the reverse of the next definition.
    single<ListMapper<CreditCard2, CreditCard>>(named(SAVED_CREDIT_CARDS_MAPPER)) { ListMappingAdapter(CreditCard2UiMapper()) }
    single<ListMapper<CreditCard, CreditCard2>>(named(CREDIT_CARDS_MAPPER)) { ListMappingAdapter(get<CreditCardUiMapper>()) }
    single<ListMapper<CellMaterial, MaterialCellUI>>(named(MATERIAL_CELLS_MAPPER)) {
        // androidContext() is read when this single is first created and is handed to the element
        // mapper.
        ListMappingAdapter(MaterialCellUIMapper(androidContext()))
    }
    single<ListMapper<DonationType, DonationPaymentOption>>(named(DONATION_PAYMENT_OPTIONS_MAPPER)) {
        ListMappingAdapter(DonationTypeUiMapper(PaymentOptionsUiMapper()))
    }
    single<ListMapper<WelleLixSearch, WelleLixSearchUI>>(named(WELLE_LIX_SEARCH_UI_MAPPER)) {
        ListMappingAdapter(WelleLixSearchUIMapper())
    }
}
