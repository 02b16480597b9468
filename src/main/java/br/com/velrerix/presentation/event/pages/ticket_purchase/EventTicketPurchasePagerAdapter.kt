/*
 * Builds a new fragment for each page the ViewPager asks for.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed state.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchasePaymentFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseSelectTicketsFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseTicketInfoFragment

/** The purchase's pages: the tickets, their holders' information and the payment. */
class EventTicketPurchasePagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count is fixed at three, so getItem only sees positions 0 to 2, and the else branch is
     * the payment page.
     */
    override fun getCount() = 3

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> EventTicketPurchaseSelectTicketsFragment()
        1 -> EventTicketPurchaseTicketInfoFragment()
        else -> EventTicketPurchasePaymentFragment()
    }
}
