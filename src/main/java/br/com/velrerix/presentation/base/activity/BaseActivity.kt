package br.com.velrerix.presentation.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Base of the app's screens. Its toolbar set-up puts the screen's toolbar in the action bar with an
 * Up arrow, and Up acts as Back. Screens name that set-up in several ways; all do the same.
 */
abstract class BaseActivity : AppCompatActivity() {

    fun configureToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setupToolbar(toolbar: Toolbar) = configureToolbar(toolbar)

    fun setupActionBar(toolbar: Toolbar) = configureToolbar(toolbar)

    fun setupDefaultToolbar(toolbar: Toolbar) = configureToolbar(toolbar)

    fun initToolbar(toolbar: Toolbar) = configureToolbar(toolbar)

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
