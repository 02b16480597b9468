/*
 * Hosts TermsOfUseFragment and forwards the terms array from the intent extras into the fragment's
 * arguments under the same key. Back presses are swallowed, so this screen cannot be dismissed
 * that way.
 */
package br.com.velrerix.presentation.termsofuse

import android.os.Bundle
import androidx.core.os.bundleOf
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.databinding.TermsOfUseActivityComponent
import viewbinding.ViewBindingDelegates

class TermsOfUseActivity : BaseActivity() {
    private val binding: TermsOfUseActivityComponent by
    ViewBindingDelegates.dataBinding(R.layout.activity_terms_of_use)

    private var termsOfUseList: Array<TermsOfUse> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setLifecycleOwner(this)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it with its saved arguments, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            intent.extras?.let {
                // Without extras the list stays empty, and the fragment receives an empty array.
                termsOfUseList = it.getSerializable("TERMS_OF_USE_LIST") as Array<TermsOfUse>
            }

            showTermsFragment()
        }
    }

    override fun onBackPressed() {
        // Just ignore the back event.
    }

    private fun showTermsFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.terms_of_use_fragment,
                TermsOfUseFragment::class.java,
                bundleOf(Pair("TERMS_OF_USE_LIST", termsOfUseList))
            )
            .commit()
    }

    companion object
}
