/*
 * Builds the pro home's menu as a fixed list of MenuItems, each with an id, an icon, a title and
 * an activity class. The click handler keys on the id. Ids 13 and 14 open web pages in the
 * browser, and every other id, including the share id, goes to the parent HomeProMoreFragment's
 * handler.
 */
package app.home.pro

import android.os.Bundle
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.MenuItem
import br.com.velrerix.presentation.bible.BibleActivity
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellActivity
import br.com.velrerix.presentation.contact.ContactActivity
import br.com.velrerix.presentation.donation.options.DonationsActivity
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.home.pro.HomeProMoreFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesActivity
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.reading.ReadingPlanListActivity
import utils.BrowserNavigator

class HomeProMenuFragment : HomeProMoreFragment() {

    companion object {
        /**
         * The arguments bundle is empty, since this fragment needs no parameters.
         */
        fun newInstance(): Fragment {
            val bundle = Bundle().apply {
            }

            val fragment = HomeProMenuFragment()

            fragment.apply {
                arguments = bundle
            }

            return fragment
        }
    }

    /**
     * The list is returned in the order the items are added. The ids are not consecutive, because
     * each id is the key that onMenuItemClicked matches on.
     */
    override fun buildMenuItems(): List<MenuItem> {
        val menuItems = arrayListOf<MenuItem>()

        menuItems.apply {
            add(MenuItem(1, R.drawable.ic_menu_bible, getString(R.string.option_bible), BibleActivity::class.java))
            add(MenuItem(77, R.drawable.ic_menu_journey, getString(R.string.option_journey), JourneyActivity::class.java))
            add(MenuItem(2, R.drawable.ic_menu_reading_plan, getString(R.string.option_reading_plan), ReadingPlanListActivity::class.java))
            add(MenuItem(4, R.drawable.ic_menu_heart, getString(R.string.option_donation), DonationsActivity::class.java))
            add(MenuItem(5, R.drawable.ic_menu_events, getString(R.string.option_event), EventHomeActivity::class.java))
            // Only the items with ids 11 and 14 pass the two extra arguments, 0 and true.
            add(MenuItem(11, R.drawable.ic_menu_live, getString(R.string.live_home_title), LiveHomeActivity::class.java, 0, true))
            // Ids 14 and 13 name EventHomeActivity, but onMenuItemClicked catches both ids first,
            // so clicks on them open the browser instead of going to the parent's handler.
            add(MenuItem(14, R.drawable.ic_rede_super, getString(R.string.home_menu_option_rede_super), EventHomeActivity::class.java, 0, true))
            add(MenuItem(13, R.drawable.ic_menu_radio, getString(R.string.home_menu_option_radio), EventHomeActivity::class.java))
            add(MenuItem(12, R.drawable.ic_menu_cell, getString(R.string.option_cell), DashboardCellActivity::class.java))
            add(MenuItem(7, R.drawable.ic_menu_pages, getString(R.string.option_page), InstitutionalPagesActivity::class.java))
            add(MenuItem(8, R.drawable.ic_menu_downloads, getString(R.string.option_download), DownloadHomeActivity::class.java))
            add(MenuItem(9, R.drawable.ic_menu_talk_to_us, getString(R.string.option_talk_to_us), ContactActivity::class.java))
            // The share item's id comes from getShareMenuId, so it changes if an override returns
            // a different value.
            add(MenuItem(getShareMenuId(), R.drawable.ic_menu_share, getString(R.string.option_share), ContactActivity::class.java))
        }

        return menuItems
    }

    /**
     * Must not collide with any id in buildMenuItems (1, 2, 4, 5, 7, 8, 9, 11, 12, 13, 14, 77).
     * Otherwise a second item would be treated as share.
     */
    override fun getShareMenuId(): Int {
        return 10
    }

    override fun onMenuItemClicked(item: MenuItem) {
        // Matching is by id alone. The title is reused as the browser page title, and unmatched
        // ids, including 10 for share, fall through to the parent.
        when (item.id) {
            3 -> BrowserNavigator.openUrl(requireActivity(), "https://app.church.example", item.title)
            13 -> BrowserNavigator.openUrl(requireActivity(), "https://servidor32.brlogic.com:8200/live", item.title)
            14 -> BrowserNavigator.openUrl(requireActivity(), "http://tvnetwork.example/canal-online/", item.title)
            else -> super.onMenuItemClicked(item)
        }
    }
}
