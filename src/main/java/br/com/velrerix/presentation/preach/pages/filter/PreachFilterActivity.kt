/*
 * Starts the filter screen and puts PreachSeriesFilterFragment into its container once. Callers
 * reach it through open.
 */
package br.com.velrerix.presentation.preach.pages.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.databinding.PreachFilterActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import viewbinding.viewBinding

/**
 * Hosts the sermon search's filter screen.
 */
class PreachFilterActivity : BaseActivity() {
    private val binding by viewBinding<PreachFilterActivityBinding>(R.layout.preach_filter_activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets LiveData bound in the layout update while this activity is alive.
        binding.lifecycleOwner = this
        // Only on the first creation: after recreation the fragment manager restores the fragment,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.preach_filter_fragment, PreachSeriesFilterFragment()).commit()
        }
    }

    companion object {
        fun open(activity: Activity) {
            activity.startActivity(Intent(activity, PreachFilterActivity::class.java))
        }
    }
}
