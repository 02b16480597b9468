/*
 * Three tabs, each a donation report fragment for one status, titled from string resources.
 */
package pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.velrerix.lagoinha.R

/** The tabs of "my donations": all of them, the pending ones and the paid ones. */
class DonationReportPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
) : FragmentPagerAdapter(fragmentManager, behavior) {

    /**
     * Each tab pairs its title resource with the status it passes on; null for the all tab.
     */
    private val tabs = listOf(
        R.string.donation_report_all to null,
        R.string.donation_report_pending to "pending",
        R.string.donation_report_paid to "paid",
    )

    override fun getCount(): Int = tabs.size

    /**
     * Builds a fresh fragment per position; with the default behavior, only the shown tab is
     * resumed.
     */
    override fun getItem(position: Int): Fragment = DonationReportFragment.newInstance(tabs[position].second)

    override fun getPageTitle(position: Int): CharSequence = context.getString(tabs[position].first)
}
