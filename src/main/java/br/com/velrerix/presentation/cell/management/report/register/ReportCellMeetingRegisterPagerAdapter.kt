/*
 * Supplies the three pages of the meeting report register flow to a pager, in the order
 * participants, visitors, observations. All three fragments are built once, when the adapter is
 * created, and the same instances are returned each time. Each fragment gets the navigation
 * callbacks passed in, so moving between pages is driven by those callbacks, not by the adapter.
 */
package br.com.velrerix.presentation.cell.management.report.register

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.velrerix.presentation.cell.management.report.register.observations.ReportCellMeetingRegisterObservationsFragment
import br.com.velrerix.presentation.cell.management.report.register.participants.ReportCellMeetingRegisterParticipantsFragment
import br.com.velrerix.presentation.cell.management.report.register.visitors.ReportCellMeetingRegisterVisitorsFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown reaches the resumed state,
 * and the other pages stop at started.
 */
class ReportCellMeetingRegisterPagerAdapter(
    fm: FragmentManager,
    onNextClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit,
    onBackClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit
) : FragmentPagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * The first page gets only the next callback, since no page comes before it.
     */
    private val participantsFragment: ReportCellMeetingRegisterParticipantsFragment =
        ReportCellMeetingRegisterParticipantsFragment(onNextClick)
    private val visitorsFragment: ReportCellMeetingRegisterVisitorsFragment =
        ReportCellMeetingRegisterVisitorsFragment(onNextClick, onBackClick)
    private val observationsFragment: ReportCellMeetingRegisterObservationsFragment =
        ReportCellMeetingRegisterObservationsFragment(onNextClick, onBackClick)

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                participantsFragment
            }
            1 -> {
                visitorsFragment
            }
            2 -> {
                observationsFragment
            }
            else -> {
                // A position outside 0 to 2 falls back to the first page.
                participantsFragment
            }
        }
    }

    override fun getCount(): Int {
        // This must stay equal to the number of positions handled in getItem.
        return 3
    }
}
