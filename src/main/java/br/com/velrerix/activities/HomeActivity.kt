package br.com.velrerix.activities

import androidx.fragment.app.Fragment
import app.home.pro.HomeLiveTvFragment
import app.home.pro.HomeProMenuFragment
import br.com.velrerix.presentation.home.pro.HomeProActivity

/**
 * The home the launcher opens: the home hub with this church's own feed tab (with its TV) and menu
 * tab (which reaches journeys, donations, events and lives besides the common screens).
 */
class HomeActivity : HomeProActivity() {

    override fun createGridFragment(): Fragment = HomeLiveTvFragment.newInstance()

    override fun createOptionFiveFragment(): Fragment = HomeProMenuFragment.newInstance()
}
