/*
 * Single-fragment screen: it sets up the toolbar, takes its title from the EXTRA_TITLE string when
 * one is given, and puts ContactFragment into content_fragment.
 */
package br.com.velrerix.presentation.contact

import android.os.Bundle
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.replaceFragment
import viewbinding.viewBinding

/**
 * Hosts [ContactFragment] (the menus open it, with the menu row's title as "EXTRA_TITLE").
 */
class ContactActivity : BaseActivity() {
    private val binding by viewBinding<BaseLayoutBinding>(R.layout.base_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.baseLayoutToolbar.toolbar)
        // Without the extra, the activity keeps its default title.
        intent.getStringExtra("EXTRA_TITLE")?.let { title = it }

        // On recreation the fragment manager restores the fragment it already had, so a new one is
        // created only on first launch.
        if (savedInstanceState == null) {
            replaceFragment(R.id.content_fragment, ContactFragment.newInstance(), "contact")
        }
    }
}
