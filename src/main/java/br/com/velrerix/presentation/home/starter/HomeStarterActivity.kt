package br.com.velrerix.presentation.home.starter

import android.os.Bundle
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home of a church on the STARTER plan: the starter home (HomeMainFragment), whose view model
 * follows this screen's life as the home hub's does.
 */
class HomeStarterActivity : BaseActivity() {

    private val viewModel: HomeStarterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        lifecycle.addObserver(viewModel)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.home_fragment_container, HomeMainFragment.newInstance())
                .commit()
        }
    }
}
