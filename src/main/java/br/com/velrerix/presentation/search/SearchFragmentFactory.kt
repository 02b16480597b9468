package br.com.velrerix.presentation.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/** Remakes a restored [SearchFragment], which takes its params in the constructor, with its host's params. */
class SearchFragmentFactory(private val params: SearchFragmentParams) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == SearchFragment::class.java.name) SearchFragment(params)
        else super.instantiate(classLoader, className)
}
