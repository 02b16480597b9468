package br.com.velrerix.presentation.bible

import android.os.Bundle
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.replaceFragment
import br.com.velrerix.presentation.home.pro.HomeTab

/**
 * The Bible reader on its own screen (the menus open it); the reader brings its own toolbar.
 */
class BibleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            replaceFragment(android.R.id.content, BibleFragmentNew.create(true), TAG)
        }
    }

    /** Back (and Up) first clears the selected verses, as the home hub does for its tabs. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if ((supportFragmentManager.findFragmentByTag(TAG) as? HomeTab)?.handleBackPress() != true) {
            super.onBackPressed()
        }
    }

    private companion object {
        const val TAG = "bible"
    }
}
