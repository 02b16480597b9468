/*
 * Hosts the live home screen. On creation it sets the toolbar as the action bar, picks a title and
 * adds LiveHomeFragment. Callers launch it through the companion's start method, which puts the
 * title into the intent that loadTitle reads back.
 */
package br.com.velrerix.presentation.live.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.replaceFragment
import br.com.velrerix.databinding.BaseLayoutBinding
import viewbinding.viewBinding

class LiveHomeActivity : BaseActivity() {

    private val binding: BaseLayoutBinding by viewBinding(R.layout.base_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        loadTitle()
        setupFragment(savedInstanceState)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.baseLayoutToolbar.toolbar)
    }

    private fun loadTitle() {
        // If start was given a null title, or the extra is missing, the default title resource is
        // used.
        val title = intent?.getStringExtra(LiveHomeActivityNavigator.EXTRA_TITLE) ?: getString(
            R.string.live_home_title
        )

        setTitle(title)
    }

    private fun setupFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            replaceFragment(
                R.id.content_fragment,
                LiveHomeFragment.create(),
                LiveHomeFragment.TAG
            )
        }
    }

    companion object LiveHomeActivityNavigator {
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        fun start(activity: Activity, title: String?) {
            val intent = Intent(activity, LiveHomeActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
            }

            activity.startActivity(intent)
        }
    }
}
