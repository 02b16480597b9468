/*
 * Hosts the sermon search screen, which open starts. On first creation it adds a
 * PreachSeriesSearchFragment; after a restore the fragment manager brings back the existing one,
 * so none is added twice. Activity results are passed on to its fragments.
 */
package br.com.velrerix.presentation.preach.pages.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.databinding.PreachSearchActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import viewbinding.viewBinding

/**
 * Hosts the sermon search.
 */
class PreachSeriesSearchActivity : BaseActivity() {
    private val binding by viewBinding<PreachSearchActivityBinding>(R.layout.preach_search_activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.preach_search_fragment, PreachSeriesSearchFragment()).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment of this activity gets the results delivered here.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        fun open(activity: Activity) {
            activity.startActivity(Intent(activity, PreachSeriesSearchActivity::class.java))
        }
    }
}
