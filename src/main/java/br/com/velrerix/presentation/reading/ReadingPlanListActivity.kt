package br.com.velrerix.presentation.reading

import android.os.Bundle
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.home.pro.HomeProReadingPlanFragment

/**
 * The reading plans, opened from the menus: it hosts the home's reading plan tab, which sets its own
 * toolbar.
 */
class ReadingPlanListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_layout_no_toolbar)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.base_layout_fragment, HomeProReadingPlanFragment())
                .commit()
        }
    }
}
