package br.com.velrerix.presentation.base.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import br.com.velrerix.lagoinha.R

/**
 * A [BaseActivity] whose status bar takes the app's dark primary colour.
 */
abstract class BaseColoredStatusBarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.primary_dark)
    }
}
