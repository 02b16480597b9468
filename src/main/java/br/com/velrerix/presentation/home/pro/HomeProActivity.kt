/*
 * Hosts a five-tab home screen in which a bottom navigation bar swaps fragments in one container
 * by hiding the previous fragment and showing or adding the chosen one, tracked through
 * currentFragment, currentTab and selectedOption. Subclasses supply the tab fragments through the
 * open create methods, and every tab fragment has to implement HomeTab. On a fresh start it adds
 * the grid tab, handles the intent's deep link and may show the feeling dialog; on recreation it
 * clears the restored fragments and rebuilds the saved tab. It also observes HomeProViewModel for
 * in-app update results and share content, logs the user out on resume when their welleLix is
 * inactive, and offers back presses to the current tab first.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.velrerix.VelreRixApp
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.databinding.HomeProActivityBinding
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareLauncher
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2 as EventListViewModel
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.presentation.home.pro.grid.HomeProGridFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeFragment
import br.com.velrerix.presentation.user.login.LoginActivity
import callback.HomeProCallback
import com.google.android.play.core.ktx.AppUpdateResult
import deeplink.DeepLinkHandler
import app.event.highlight.EventHighlightViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.PaymentOptionsConfig
import utils.DialogUtils
import utils.ToastUtils
import viewbinding.viewBinding

abstract class HomeProActivity() : BaseActivity(), HomeProCallback {

    companion object {
        @JvmStatic
        fun startHome(activity: Activity) {
            // makeRestartActivityTask returns an intent that relaunches HomeActivity as the base
            // of a cleared task, so no earlier screens stay on the back stack.
            val homeIntent = Intent(activity, HomeActivity::class.java)
            val mainIntent = Intent.makeRestartActivityTask(homeIntent.component)
            activity.startActivity(mainIntent)
        }
    }

    /**
     * Set together with currentFragment on every switch; it is null until the first fragment is
     * added, and a null value skips the tab's back handling.
     */
    private var currentTab: HomeTab? = null

    private val eventListViewModel: EventListViewModel by viewModel(
        parameters = { parametersOf(EventListType.NEXT_EVENTS) }
    )
    private val eventsViewModel: EventHighlightViewModel by viewModel()
    private val calendarViewModel: EventCalendarViewModel by viewModel()
    private val paymentViewModel: PaymentViewModel by viewModel(
        parameters = { parametersOf(null, PaymentFragmentParams(PaymentOptionsConfig())) }
    )
    private val binding: HomeProActivityBinding by viewBinding(R.layout.home_pro_activity)
    private val homeProViewModel: HomeProViewModel by viewModel()

    /* Fragment and Navigation Controller */
    private var currentFragment: Fragment? = null
    /**
     * Holds the menu item id of the shown tab; it doubles as the fragment tag and as the value
     * saved under "SELECTED_POSITION".
     */
    private var selectedOption = R.id.home_navigation_option_one
    /**
     * Each tab's fragment is created once per activity instance and reused, and switchFragment
     * shows or hides that same instance.
     */
    private val gridFragment = createGridFragment()
    private val preachFragment = createPreachFragment()
    private val eventsFragment = createEventsFragment()
    private val optionFourFragment = createOptionFourFragment()
    private val optionFiveFragment = createOptionFiveFragment()
    /* END */
    private val clickListener = View.OnClickListener { onActionClick(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create the lazily provided view models up front.
        eventListViewModel
        eventsViewModel
        calendarViewModel
        paymentViewModel

        // Deep links and the feeling dialog are handled only on a fresh start, because a recreated
        // activity already consumed its starting intent.
        if (savedInstanceState != null) {
            restoreSelection(savedInstanceState)
        } else {
            addInitialFragment()
            handleDeepLink(intent)
        }

        // setupNavigation must run before showFeelingNotification, since opening the preach tab
        // from the dialog relies on the navigation listener to switch fragments.
        setupNavigation()
        observeUpdates()
        if (savedInstanceState == null) {
            showFeelingNotification(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link delivered to the open home; onCreate handles the one the home was started with.
        handleDeepLink(intent)
        showFeelingNotification(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a welleLix that turns inactive while the app is in the
        // background is caught on return.
        checkChurchActive()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("SELECTED_POSITION", selectedOption)
    }

    /**
     *  Creates the fragment of the preach tab. Subclasses may override it to use their own UI.
     */
    open fun createPreachFragment(): Fragment = PreachHomeFragment()

    /**
     *  Creates the fragment of the events tab. Subclasses may override it to use their own UI.
     */
    open fun createEventsFragment(): Fragment = HomeProEventsFragment.newInstance()

    /**
     *  Creates the fragment of the grid tab. Subclasses may override it to use their own UI.
     */
    open fun createGridFragment(): Fragment = HomeProGridFragment.newInstance()

    /**
     *  Creates the fragment of the fourth tab. Subclasses may override it to use their own UI.
     */
    open fun createOptionFourFragment(): Fragment = HomeProDonationFragment.newInstance()

    /**
     *  Creates the fragment of the fifth tab. Subclasses may override it to use their own UI.
     */
    open fun createOptionFiveFragment(): Fragment =
        HomeProMoreFragment.newInstance()

    private fun addInitialFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The tag is the option-one id as a string, the same tag switchFragment looks up, so
            // going back to the grid tab later finds it and takes the show/hide path instead of
            // adding it again.
            add(R.id.home_fragment_container, gridFragment, selectedOption.toString())
            commit()
            currentFragment = gridFragment
            // Throws ClassCastException if an overridden createGridFragment returns a fragment
            // that does not implement HomeTab.
            currentTab = gridFragment as HomeTab
        }
    }

    private fun restoreSelection(savedInstanceState: Bundle) {
        // The fields hold new fragment instances after recreation, so the fragments the system
        // restored are removed synchronously with commitNow, leaving the container empty before
        // the saved tab is added.
        removeAllFragments()
        // For example, after a rotation on the events tab this reads the option-three id;
        // selectOption then adds eventsFragment without hiding anything because currentFragment is
        // still null. If the key is missing getInt gives 0, which matches no option, so no
        // fragment is added.
        val selectedItemId = savedInstanceState.getInt("SELECTED_POSITION")
        selectOption(selectedItemId)
        // The navigation listener is set only later in setupNavigation, so this updates the bar's
        // highlight without calling onNavItemSelected.
        binding.bottomNavigation.selectedItemId = selectedItemId
    }

    private fun setupNavigation() {
        lifecycle.addObserver(homeProViewModel)
        binding.bottomNavigation.setOnNavigationItemSelectedListener { onNavItemSelected(it) }
    }

    private fun onNavItemSelected(item: MenuItem): Boolean {
        // Reselecting the shown tab returns false and starts no fragment transaction.
        if (selectedOption == item.itemId) {
            return false
        }
        selectOption(item.itemId)
        return true
    }

    private fun selectOption(itemId: Int) {
        selectedOption = itemId
        when (itemId) {
            // Ids outside the five options fall to the empty branch, but selectedOption has
            // already been overwritten with them.
            R.id.home_navigation_option_one -> switchFragment(gridFragment, itemId.toString())
            R.id.home_navigation_option_two -> switchFragment(preachFragment, itemId.toString())
            R.id.home_navigation_option_three -> switchFragment(eventsFragment, itemId.toString())
            R.id.home_navigation_option_four -> switchFragment(
                optionFourFragment,
                itemId.toString()
            )
            R.id.home_navigation_option_five -> switchFragment(
                optionFiveFragment,
                itemId.toString()
            )

            else -> {}
        }
    }

    private fun switchFragment(fragment: Fragment, tag: String) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // A found tag means the tab was added earlier, so only hide and show are needed, and the
        // shown tab supplies the action bar, title and onTabShown callback.
        fm.findFragmentByTag(tag)?.let {
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost that such a transaction may be lost on recreation.
            ft.hide(currentFragment!!).show(fragment).commitAllowingStateLoss()
            currentFragment = fragment
            currentTab = fragment as HomeTab
            setSupportActionBar(currentTab?.getToolbar())
            title = currentTab?.getTitle()
            currentTab?.onTabShown()
        } ?: run {
            // The first time a tab is shown it is added under its tag, and the previous fragment
            // is hidden when there is one, so later selections of that tab take the branch above.
            when (currentFragment) {
                null -> {
                    ft.add(R.id.home_fragment_container, fragment, tag)
                        .commitAllowingStateLoss()
                }

                else -> {
                    ft.add(R.id.home_fragment_container, fragment, tag)
                        .hide(currentFragment!!)
                        .commitAllowingStateLoss()
                }
            }
            currentFragment = fragment
            currentTab = fragment as HomeTab
        }
    }

    private fun removeAllFragments() {
        val fm = supportFragmentManager
        fm.fragments.forEach {
            // Each removal is committed immediately, one transaction per fragment.
            fm.beginTransaction().remove(it).commitNow()
        }
    }

    private fun handleDeepLink(intent: Intent?) {
        // The click listener handed to the handler routes its action clicks to onActionClick.
        DeepLinkHandler(this@HomeProActivity, intent?.data, clickListener).handle()
    }

    /**
     * Handles clicks coming from the deep link handler.
     */
    private fun onActionClick(view: View) {
        // The share result arrives later through shareStateData, which is observed in
        // observeUpdates.
        homeProViewModel.share()
    }

    private fun observeUpdates() {
        homeProViewModel.appUpdateResult.observe(this) { onUpdateResult(it) }
        // The donation link's share: the link the backend made goes to the chooser.
        homeProViewModel.shareStateData.observe(this) { state ->
            (state.data as? ShareContent)?.let { ShareLauncher(this, it).launch() }
        }
    }

    private fun onUpdateResult(result: AppUpdateResult) {
        when (result) {
            is AppUpdateResult.Available -> result.startFlexibleUpdate(this, 1045)
            is AppUpdateResult.Downloaded -> showUpdateFinishedDialog(result)
            else -> {}
        }
    }

    private fun showUpdateFinishedDialog(updateResult: AppUpdateResult.Downloaded) {
        // onDismissDialog is passed beside the cancel label and onInstallClicked beside the ok
        // label.
        DialogUtils.createDialog(
            this@HomeProActivity,
            getString(R.string.home_dialog_update_finished_title),
            getString(R.string.home_dialog_update_finished_message),
            DialogInterface.OnClickListener { dialog, which -> onDismissDialog(dialog, which) },
            getString(R.string.home_dialog_update_finished_button_cancel),
            DialogInterface.OnClickListener { dialog, which -> onInstallClicked(updateResult, dialog, which) },
            getString(R.string.home_dialog_update_finished_button_ok)
        ).show()
    }

    private fun onInstallClicked(
        updateResult: AppUpdateResult.Downloaded,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        // Hands the downloaded update to the view model to finish installing; the dialog is
        // dismissed first.
        homeProViewModel.completeUpdate(updateResult)
    }

    private fun onDismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showFeelingNotification(intentHome: Intent?) {
        // Selects the preach tab when one of the tabs is a preach fragment, else opens the preach screen.
        fun openPreachModule() {
            // Each check builds a new fragment only to test its type, and the instance is used
            // only in the non-null check. Options two, three and four are tried in that order, the
            // first match wins, and options one and five are never checked.
            val (fragment, optionId) = when {
                createPreachFragment() is PreachHomeFragment -> {
                    Pair(createPreachFragment(), R.id.home_navigation_option_two)
                }

                createEventsFragment() is PreachHomeFragment -> {
                    Pair(createEventsFragment(), R.id.home_navigation_option_three)
                }

                createOptionFourFragment() is PreachHomeFragment -> {
                    Pair(createOptionFourFragment(), R.id.home_navigation_option_four)
                }

                else -> {
                    Pair(null, null)
                }
            }
            if (fragment != null && optionId != null) {
                // Setting the selected item triggers onNavItemSelected through the listener, which
                // switches to the tab's existing fragment.
                binding.bottomNavigation.setSelectedItemId(optionId)
            } else {
                startActivity(
                    Intent(
                        this@HomeProActivity,
                        PreachHomeActivity::class.java
                    )
                )
            }
        }

        // A missing intent or a missing extra both count as false, so the dialog appears only when
        // the extra is explicitly true.
        if (
            intentHome?.getBooleanExtra(
                "br.com.velrerix.presentation.feeling.bundle_feeling_notification",
                false
            ) ?: false
        ) {
            FeelingDialogManager(
                supportFragmentManager,
                ::openPreachModule
            ).show()
        }
    }

    private fun checkChurchActive() {
        val currentUser = homeProViewModel.getCurrentUser()
        // Without a user or a welleLix there is nothing to check, so the activity stays open.
        if (currentUser == null || currentUser.welleLix == null) {
            return
        }
        val welleLix = currentUser.welleLix
        // A null isAppActive counts as active; only an explicit false logs the user out.
        val isAppActive = welleLix?.isAppActive ?: true

        if (!isAppActive) {
            // Logout, the toast, the login screen and finish run in that order, so the home is
            // closed after the login screen is started.
            VelreRixApp.logout()
            ToastUtils.showToast(this, R.string.login_msg_church_inactive_logout)
            LoginActivity.start(this)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 10000 triggers the relaunch; every other result just
        // goes to the superclass.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // Relaunch this activity with its current intent
            startActivity(intent)
            finish()
            // Passing 0 for both animations makes the relaunch swap the screen without a
            // transition.
            overridePendingTransition(0, 0)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The current tab gets the first chance to consume back; a null tab or a false result
        // falls through to the default behaviour.
        if (currentTab?.handleBackPress() == true) {
            return
        }
        super.onBackPressed()
    }
}
