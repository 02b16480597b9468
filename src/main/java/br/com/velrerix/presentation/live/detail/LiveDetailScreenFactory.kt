/*
 * Turns a LiveDetailViewModel.LiveScreen value into a new fragment for the live detail area,
 * creating a fresh instance on every call.
 */
package br.com.velrerix.presentation.live.detail

import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusFragment
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerFragment
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationFragment

object LiveDetailScreenFactory {

    fun createScreen(screen: LiveDetailViewModel.LiveScreen, transmissionResourceUri: String): Fragment {
        // The when has no else branch, so adding a LiveScreen value stops compilation until a
        // branch is added here.
        return when (screen) {
            LiveDetailViewModel.LiveScreen.HOME -> LiveDetailHomeFragment.newInstance()
            // Only this screen receives transmissionResourceUri; the others ignore it.
            LiveDetailViewModel.LiveScreen.ACCEPT_JESUS -> LiveDetailAcceptJesusFragment.newInstance(transmissionResourceUri)
            LiveDetailViewModel.LiveScreen.DONATION -> LiveDetailDonationFragment.newInstance()
            // The prayer screen is always opened with isPrayerRequestInLive set to true.
            LiveDetailViewModel.LiveScreen.ASK_FOR_PRAYER -> LiveDetailAskForPrayerFragment.newInstance(isPrayerRequestInLive = true)
        }
    }
}
