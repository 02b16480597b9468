/*
 * Creates the event detail screen's fragments through their no-argument constructors when the
 * fragment manager requests one of five listed class names, and leaves every other name to the
 * base FragmentFactory's reflective instantiation.
 */
package br.com.velrerix.presentation.event.pages.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.com.velrerix.presentation.event.fragments.event_detail.EventContactFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventDetailFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakerInfoFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakersFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleFragment

class EventDetailFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matching on the fully qualified Java class name works for both first creation and
        // restoration, since the fragment manager passes that name in both cases.
        return when (className) {
            EventDetailFragment::class.java.name -> EventDetailFragment()
            EventSpeakersFragment::class.java.name -> EventSpeakersFragment()
            EventTimeScheduleFragment::class.java.name -> EventTimeScheduleFragment()
            EventContactFragment::class.java.name -> EventContactFragment()
            EventSpeakerInfoFragment::class.java.name -> EventSpeakerInfoFragment()
            else -> super.instantiate(classLoader, className)
        }
    }
}
