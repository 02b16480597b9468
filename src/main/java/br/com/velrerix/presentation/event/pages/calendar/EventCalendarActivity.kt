/*
 * Shows the event calendar screen by hosting an EventCalendarFragment inside this activity's
 * layout. The fragment is added only on first creation, and a screen_view analytics event is
 * logged on every resume. Other screens open it through the companion's start.
 */
package br.com.velrerix.presentation.event.pages.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import analytics.AnalyticsEventBuilder

import br.com.velrerix.databinding.EventCalendarActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarFragment
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel

import viewbinding.viewBinding as viewBindingOf

import org.koin.androidx.viewmodel.ext.android.viewModel

class EventCalendarActivity : BaseColoredStatusBarActivity() {

    val binding: EventCalendarActivityBinding by viewBindingOf(R.layout.event_calendar_activity)
    private val viewModel by viewModel<EventCalendarViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this

        // A null bundle means first creation; after recreation the fragment manager restores the
        // fragment itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showCalendarFragment()
        }
    }

    private fun showCalendarFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.event_calendar_fragment, EventCalendarFragment.Factory.create(true))
            .commit()
    }

    override fun onResume() {
        super.onResume()

        // Runs each time the screen returns to the foreground, so one view is logged per resume,
        // not just once per creation.
        trackScreenView()
    }

    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            addParam("screen_name", "event_calendar")
        }.log(this, "screen_view")
    }

    companion object {

        /**
         * Opens the screen with a plain intent that carries no extras or flags.
         */
        fun start(activity: Activity) {
            Intent(activity, EventCalendarActivity::class.java).run {
                activity.startActivity(this)
            }
        }
    }
}
