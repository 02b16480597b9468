package br.com.velrerix.presentation.base.activity

import android.os.Bundle
import androidx.annotation.LayoutRes
import br.com.velrerix.lagoinha.R

/**
 * Older screen base: the screen gives its layout (as [layoutId] or [getLayoutResId]), which must
 * hold a toolbar with id `toolbar`, and its title (as [title] or [getToolbarTitle]).
 */
abstract class BaseOldActivity : BaseActivity() {

    @get:LayoutRes
    open val layoutId: Int = R.layout.base_layout

    @LayoutRes
    open fun getLayoutResId(): Int = layoutId

    open fun title(): String? = null

    open fun getToolbarTitle(): String? = title()

    /** Hint of the screen's search box. */
    open fun getHintText(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
    }

    fun setupToolbar() {
        configureToolbar(findViewById(R.id.toolbar))
        getToolbarTitle()?.let { title = it }
    }
}
