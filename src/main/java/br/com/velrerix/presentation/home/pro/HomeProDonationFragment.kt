/*
 * Shows the donation options inside a home tab that has its own toolbar. onCreateView inflates a
 * wrapper layout and hands its nested donations binding to the inherited binding. Once the view
 * exists, onViewCreated makes the wrapper's toolbar the activity's action bar and titles it with
 * the donation string. The lateinit binding field is set in onCreateView, so getToolbar works only
 * from that point on.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.donation.options.DonationsFragment
import br.com.velrerix.databinding.HomeProDonationsFragmentBinding

class HomeProDonationFragment : DonationsFragment(), HomeTab {

    private lateinit var homeProDonationBinding: HomeProDonationsFragmentBinding

    override fun onTabShown() {}

    override fun getTitle(): String = getString(R.string.option_donation)

    override fun handleBackPress(): Boolean = false

    override fun getToolbar(): Toolbar = homeProDonationBinding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeProDonationBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_home_pro_donations,
            container,
            false
        )
        // Assigned before the root is returned, so the inherited binding is already filled when
        // onViewCreated calls super.
        binding = homeProDonationBinding.fragmentDonations
        return homeProDonationBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    fun setupToolbar() {
        // The cast throws if the hosting activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(getToolbar())
        activity.title = getTitle()
    }

    companion object {
        /**
         * The arguments are an empty Bundle, and nothing here reads them.
         */
        fun newInstance(): Fragment = HomeProDonationFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }
}
