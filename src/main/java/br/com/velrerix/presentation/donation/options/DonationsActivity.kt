/*
 * Hosts the donations flow. The toolbar title comes from an optional extra, the activity inflates
 * a base layout, and it adds DonationsFragment on first creation. A PaymentViewModel is created
 * here through Koin, with null and default payment params as its parameters.
 */
package br.com.velrerix.presentation.donation.options

import android.os.Bundle
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paymentparams.PaymentParamsBuilder
import uiutils.FragmentUtils

class DonationsActivity : BaseOldActivity() {

    /**
     * Falls back to the option_donation string when no EXTRA_TITLE extra was passed.
     */
    override fun title(): String =
        if (intent.hasExtra("EXTRA_TITLE")) intent.getStringExtra("EXTRA_TITLE")!!
        else getString(br.com.velrerix.lagoinha.R.string.option_donation)

    override val layoutId = br.com.velrerix.lagoinha.R.layout.base_layout

    private val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(
            null,
            PaymentFragmentParams(PaymentParamsBuilder())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching the lazy Koin delegate forces the view model to be created here, at activity
        // scope, during onCreate.
        paymentViewModel
        setupToolbar()
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding it again would create a duplicate.
        if (savedInstanceState == null) FragmentUtils.addFragment(
            supportFragmentManager,
            DonationsFragment.newInstance(),
            "tag"
        )
    }
}
