/*
 * Hosts the preaching home screen in a single fragment container, adding a PreachHomeFragment when
 * the activity is first created. A Koin-provided series detail view model is built from an integer
 * intent extra, with 0 when the extra is absent. Activity results are passed on to every fragment
 * the fragment manager currently holds.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import android.content.Intent
import android.os.Bundle
import br.com.velrerix.databinding.PreachHomeActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import viewbinding.viewBinding
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreachHomeActivity : BaseActivity() {

    val binding: PreachHomeActivityBinding by viewBinding(R.layout.preach_home_activity)
    /**
     * Koin resolves this lazily, so the intent is read on first access, not at construction.
     */
    private val viewModel by viewModel<PreachSeriesDetailViewModel>(
        parameters = {
            parametersOf(
                intent.getIntExtra(
                    "br.com.velrerix.presentation.preach.pages.preach_series_detail.preach_series_id",
                    0
                )
            )
        }
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every attached fragment receives the same request code, result and data.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.activity = this

        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            showHomeFragment()
        }
    }

    fun showHomeFragment() {
        val fragment = PreachHomeFragment(true)
        this.supportFragmentManager
            .beginTransaction()
            .add(R.id.preach_home_fragment, fragment)
            .commit()
    }

    companion object
}
