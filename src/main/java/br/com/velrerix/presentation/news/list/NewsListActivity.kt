/*
 * Hosts NewsFragment inside the base layout, supplies its hint text, and records a screen-view
 * analytics event on every resume.
 */
package br.com.velrerix.presentation.news.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsEventBuilder
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import helper.FragmentHelper

class NewsListActivity : BaseOldActivity() {
    override fun getHintText(): String {
        return getString(R.string.hint_news)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()

        addNewsFragment(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // onResume runs each time the screen returns to the foreground, so the event is sent then
        // too, not only on creation.
        trackScreenView()
    }

    private fun trackScreenView() {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.put("screen_name", "news_home")
        eventBuilder.send(this, "screen_view")
    }

    private fun addNewsFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            FragmentHelper.addFragment(
                supportFragmentManager,
                NewsFragment.newInstance(),
                NewsFragment::class.java.simpleName
            )
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_layout
    }

    companion object {
        /**
         * The activity is started without extras, since the fragment takes no arguments.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewsListActivity::class.java))
        }
    }
}
