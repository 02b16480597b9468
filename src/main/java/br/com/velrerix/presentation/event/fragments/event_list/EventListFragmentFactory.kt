/*
 * Builds the event list, highlighted and pro home fragments directly, passing true to the last
 * one. Class names are matched on the fully qualified names the fragment manager passes, and any
 * other name falls back to the default reflective construction.
 */
package br.com.velrerix.presentation.event.fragments.event_list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragment
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment

class EventListFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            EventListFragment::class.java.name -> EventListFragment()
            EventHighlightedFragment::class.java.name -> EventHighlightedFragment()
            HomeProEventsFragment::class.java.name -> HomeProEventsFragment(true)
            else -> super.instantiate(classLoader, className)
        }
    }
}
