package br.com.velrerix.presentation.paymentnew.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.presentation.paymentnew.model.PaymentModel

/**
 * The payment sheet's parameters: its host's [config] and the donation type being paid.
 */
class PaymentFragmentParams(private val config: PaymentFragmentConfig) {

    private val selectedDonationType = MutableLiveData<DonationType>()
    val donationType: LiveData<DonationType> = selectedDonationType

    val isSurfaceStyle: Boolean get() = config.isSurfaceStyle

    fun needsLoadOptions(): Boolean = config.isLoadOptionsFirst

    fun hasValue(): Boolean = config.isValueDefined

    fun setDonationType(type: DonationType) {
        selectedDonationType.value = type
    }

    /** What the host shows for the payment of [model]. */
    fun contentFor(model: PaymentModel?): PaymentFragmentConfig = config
}
