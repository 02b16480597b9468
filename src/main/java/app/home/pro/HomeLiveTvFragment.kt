/*
 * Shows the live TV card in the pro home's horizontal list. The parent inflates the view, this
 * fragment binds the see-now button and the TV group from it, shows the group on each home update,
 * and opens a fixed live stream page in the browser when see-now is tapped.
 */
package app.home.pro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import br.com.velrerix.activities.CustomProfileActivity
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.HomeState
import br.com.velrerix.presentation.home.pro.horizontal.HomeProHorizontalFragment
import br.com.velrerix.presentation.user.profile.ProfileActivity
import utils.BrowserNavigator
import callback.HomeProCallback

class HomeLiveTvFragment : HomeProHorizontalFragment() {

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * HomeProCallback throws ClassCastException.
     */
    private var callback: HomeProCallback? = null

    /**
     * Both views are bound in onCreateView. onHomeChanged and bindSeeNowListener must not run
     * before that.
     */
    private lateinit var seeNowButton: Button
    private lateinit var liveTvGroup: Group

    companion object {
        fun newInstance(): Fragment {
            val bundle = Bundle().apply {
            }

            val fragment = HomeLiveTvFragment()

            fragment.apply {
                arguments = bundle
            }

            return fragment
        }
    }

    private fun openLiveTv(view: View) {
        // Hands a fixed stream address and a title from a string resource to BrowserNavigator.
        BrowserNavigator.openUrl(
            requireActivity(),
            "https://livestream.com/accounts/00000000/tvnetwork-aovivo",
            getString(R.string.home_main_hint_rede_super)
        )
    }

    private fun bindViews(view: View) {
        seeNowButton = view.findViewById(R.id.home_btn_tv_see_now)
        liveTvGroup = view.findViewById(R.id.home_group_tv)
    }

    override fun onHomeChanged(home: HomeState) {
        super.onHomeChanged(home)

        // Shown on every home state update, whatever that state holds.
        liveTvGroup.show()
    }

    override fun openProfile(id: Int) {
        ProfileActivity.start(requireActivity(), CustomProfileActivity::class.java, id)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.callback = context as HomeProCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The parent's layout must contain both view ids, or findViewById returns null and the
        // lateinit assignments fail.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        bindViews(view)
        return view
    }

    override fun bindSeeNowListener() {
        super.bindSeeNowListener()
        seeNowButton.setOnClickListener { openLiveTv(it) }
    }
}
