/*
 * Hosts the ask-for-prayer fragment inside a plain toolbar layout and closes itself whenever that
 * fragment reports it is done. On first creation it puts the fragment in the content container.
 * After a recreation the fragment manager restores that fragment instead. Each resume logs a
 * screen view, and every host callback from the fragment ends with finish().
 */
package br.com.velrerix.presentation.prayer

import android.os.Bundle
import analytics.AnalyticsEventBuilder
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.replaceFragment
import br.com.velrerix.presentation.live.detail.LiveDetailHost
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerFragment
import utils.ToastUtils
import br.com.velrerix.databinding.BaseLayoutBinding
import viewbinding.viewBinding

class PrayerRequestActivity : BaseActivity(), LiveDetailHost {
    private val binding by viewBinding<BaseLayoutBinding>(R.layout.base_layout)

    private fun setupToolbar() {
        initToolbar(binding.baseLayoutToolbar.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()

        // Only on a fresh start, because after recreation the restored fragment already sits in
        // the container and replacing it would throw away its state.
        if (savedInstanceState == null) {
            replaceFragment(
                R.id.content_fragment,
                LiveDetailAskForPrayerFragment.newInstance(),
                LiveDetailAskForPrayerFragment.tag
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen logs another screen view.
        trackScreenView()
    }

    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            add("screen_name", "prayer_request")
            track(this@PrayerRequestActivity, "screen_view")
        }
    }

    /** The request reached the church: thanks, and back to where the person came from. */
    override fun onPrayerRequestSent() {
        ToastUtils.show(this, R.string.live_detail_ask_for_prayer_msg_sent)
        finish()
    }

    /**
     * Both navigation callbacks simply close this screen rather than opening a new one.
     */
    override fun navigateToRegisteredEvents() = finish()

    override fun backToHome() = finish()
}
