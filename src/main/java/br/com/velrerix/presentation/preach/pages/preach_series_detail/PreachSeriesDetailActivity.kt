/*
 * Opens a series' detail and returns a result. start puts the series id in the intent, and
 * onCreate hands that id to a PreachSeriesDetailFragment. The fragment is made directly on first
 * launch and by the installed factory when the system restores it. The fragment reference is kept
 * so that back can call updatePercent and read scrollPercent, which goes back to the caller as the
 * result. Activity results are passed on to every fragment.
 */
package br.com.velrerix.presentation.preach.pages.preach_series_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.com.velrerix.databinding.PreachSeriesDetailActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import viewbinding.viewBinding

/**
 * Hosts a series' detail; on back it gives its caller the series' percent.
 */
class PreachSeriesDetailActivity : BaseActivity() {
    private val binding by viewBinding<PreachSeriesDetailActivityBinding>(R.layout.preach_series_detail_activity)

    private var fragment: PreachSeriesDetailFragment? = null

    /**
     * The factory must be set before super.onCreate, because that is where restored fragments are
     * recreated; if it were set later, restoration would go through the default factory instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The detail takes its series in the constructor, so a restored one is made here.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == PreachSeriesDetailFragment::class.java.name) PreachSeriesDetailFragment(intent.getIntExtra(SERIES_ID, 0))
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        if (savedInstanceState == null) {
            // A launch without the extra gives series id 0.
            fragment = PreachSeriesDetailFragment(intent.getIntExtra(SERIES_ID, 0))
            // commitNow attaches the fragment at once, so it is in place before onCreate returns.
            supportFragmentManager.beginTransaction().add(R.id.preach_series_detail_fragment, fragment!!).commitNow()
        } else {
            // After a restore the fragment is looked up by its container. If it is not a
            // PreachSeriesDetailFragment, fragment stays null and back returns a percent of 0.0.
            fragment = supportFragmentManager.findFragmentById(R.id.preach_series_detail_fragment) as? PreachSeriesDetailFragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment of this activity gets the results delivered here, the detail included.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onBackPressed() {
        // updatePercent runs before scrollPercent is read for the result.
        fragment?.updatePercent()
        setResult(RESULT_OK, Intent().putExtra(SERIES_PERCENT, fragment?.scrollPercent ?: 0.0))
        super.onBackPressed()
    }

    companion object {
        private const val SERIES_ID = "br.com.velrerix.presentation.preach.pages.preach_series_detail.preach_series_id"
        private const val SERIES_PERCENT = "br.com.velrerix.presentation.preach.pages.preach_series_detail.preach_series_percent"

        fun start(activity: Activity, seriesId: Int, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, PreachSeriesDetailActivity::class.java).putExtra(SERIES_ID, seriesId),
                requestCode
            )
        }
    }
}
