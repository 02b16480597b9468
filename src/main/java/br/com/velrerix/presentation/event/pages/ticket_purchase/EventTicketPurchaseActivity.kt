/*
 * Runs a three-step ticket purchase flow for an event: pages sit in a pager that cannot be swiped
 * and a stepper that can be clicked, and both follow navigation events emitted by
 * EventTicketPurchaseViewModel. Each navigation event either moves the pager and pushes the
 * current total into PaymentViewModel, or starts payment. The buy-ticket request state then drives
 * a loading dialog, error messages and one of three success dialogs, which finish the activity
 * with a result code. Errors about a blocked user go to BlockedUserComponent, whose unlock
 * progress is collected from a flow and shown as dialogs that replace one another. Analytics
 * trackers are created only on first use and reused afterwards.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import analytics.AnalyticsEventBuilder
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.databinding.EventTicketPurchaseActivityBinding
import br.com.velrerix.databinding.EventTicketPurchaseSuccessBinding
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentModel
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import checkout.CurrencyInfoTracker
import viewbinding.viewBinding
import dialog.AppDialog
import dialogs.ConfirmDialog
import dialogs.InfoDialog
import dialogs.LoadingDialog
import kotlinx.coroutines.launch
import launcher.EmailLauncher
import launcher.PhoneCallLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.EventPaymentCallback
import resource.Resource
import resource.Resource as UiState
import tracking.BackPressTracker
import tracking.BackwardTracker
import tracking.ForwardTracker
import utils.KeyboardUtils
import utils.MessageHelper
import utils.KeyboardUtils.hideKeyboard as hide
import java.util.ArrayList

class EventTicketPurchaseActivity : BaseColoredStatusBarActivity() {
    /**
     * Inflated lazily from the layout resource by the viewBinding delegate the first time binding
     * is read.
     */
    val binding: EventTicketPurchaseActivityBinding by viewBinding(R.layout.event_ticket_purchase_activity)

    val ticketViewModel: EventTicketPurchaseViewModel by viewModel()
    /**
     * The parameters are built when this view model is first created, so the payment info is
     * whatever ticketViewModel.event holds at that moment; if the event is not loaded yet, null is
     * passed.
     */
    private val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(
            ticketViewModel.event.value?.paymentInfo,
            PaymentFragmentParams(EventPaymentCallback(ticketViewModel))
        )
    }

    /**
     * Holds the adapter set on the pager in setupViewPager.
     */
    private var pagerAdapter: EventTicketPurchasePagerAdapter? = null
    private lateinit var mLoadingDialog: LoadingDialog
    private lateinit var blockedUserComponent: BlockedUserComponent
    /**
     * Keeps the unlock dialog that is showing, so the next unlock state can dismiss it before
     * showing its own.
     */
    private var unlockDialog: AppDialog? = null
    private var currencyInfo: CurrencyInfoTracker? = null

    /**
     * The three step trackers stay null until the first page change or back press needs them, then
     * the same instance is reused.
     */
    private var backwardTracker: BackwardTracker? = null
    private var forwardTracker: ForwardTracker? = null
    private var backPressTracker: BackPressTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject payment viewModel
        paymentViewModel

        // The layout's data binding reads ticketViewModel, and it needs a lifecycle owner so the
        // LiveData bound in the layout keeps updating.
        with(binding) {
            viewModel = ticketViewModel
            lifecycleOwner = this@EventTicketPurchaseActivity
        }

        // The toolbar, pager and stepper are set up before the observers so that navigation events
        // arriving right away find the pager and stepper ready.
        setupToolbar()
        setupViewPager()
        setupSteps()

        // observers
        observeTicketNavigation()
        // Each observer is tied to this activity's lifecycle, so no updates are handled after the
        // activity is destroyed.
        observeTicketState()
        observePaymentState()

        // set loading dialog
        setupLoadingDialog()

        // unlock user
        setupUnlockUserComponent()

        observeUnlockUserResponse()
        observeCurrencyInfo()
    }

    /*
    Activity life-cycle
     */
    override fun onBackPressed() {
        // The step is reported 1-based, so a back press on pager item 0 tracks step 1.
        if (backPressTracker == null) backPressTracker = BackPressTracker(this)
        backPressTracker?.track(binding.pager.currentItem + 1)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        trackScreenView()
    }

    /**
     * Passes permission results on to every fragment in the support fragment manager, so the pager
     * pages that asked for a permission get the answer.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        @Suppress("DEPRECATION")
        supportFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /*
    Observers
     */
    private fun observePaymentState() {
        // paymentResultState and totalPrice are observed with handlers that have empty bodies, so
        // these emissions cause no screen changes.
        paymentViewModel.paymentResultState.observe(this@EventTicketPurchaseActivity) { handlePaymentModel(it) }
        ticketViewModel.totalPrice.observe(this@EventTicketPurchaseActivity) { handleMoneyChanged(it) }
    }

    private fun observeTicketState() {
        ticketViewModel.buyTicketStateLiveData.observe(this@EventTicketPurchaseActivity) { handleRequestState(it) }
    }

    private fun observeTicketNavigation() {
        ticketViewModel.navigation.observe(this@EventTicketPurchaseActivity) { handleNavigation(it) }
    }

    private fun handlePaymentModel(model: Resource<*>) {
    }

    private fun handleMoneyChanged(ignore: Money?) {
    }

    /*
    Intent helpers
     */
    private fun finishWithResult(finishFlow: Boolean, success: Boolean = false) {
        if (finishFlow || success) {
            if (success) setResult(98)
            else setResult(99)
            finish()
        } else {
            super.onBackPressed()
        }
    }


    /*
    Set up screen functionalities
     */
    private fun goToStep(step: Int) {
        // Moves the pager and animates the stepper together; onPageSelected also updates the
        // stepper, so both stay in step whichever way the page changes.
        binding.pager.currentItem = step
        binding.stepper.setCurrentStep(step, true)
    }

    /**
     * The three fragment options share one path: the current total is sent to the payment view
     * model as a Double (null if no total yet) without starting payment, the pager jumps to the
     * index carried in navigation.data, which is cast to Int, and the keyboard is hidden.
     */
    private fun handleNavigation(navigation: EventTicketPurchaseNavigationState) {
        when (navigation.option) {
            EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT -> {
                paymentViewModel.updateAmount(ticketViewModel.totalPrice.value?.value?.toDouble(), false)
                goToStep(navigation.data as Int)
                hide(this) // hide keyboard
            }
            EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT -> {
                paymentViewModel.updateAmount(ticketViewModel.totalPrice.value?.value?.toDouble(), false)
                goToStep(navigation.data as Int)
                hide(this) // hide keyboard
            }
            EventTicketPurchaseNavigationOptions.SELECT_TICKETS_FRAGMENT -> {
                paymentViewModel.updateAmount(ticketViewModel.totalPrice.value?.value?.toDouble(), false)
                goToStep(navigation.data as Int)
                hide(this) // hide keyboard
            }
            EventTicketPurchaseNavigationOptions.BACK -> {
                finishWithResult(finishFlow = false, success = false)
            }
            // Payment is refused while the payment view model reports that a new card form is
            // open, so a half-filled card is never charged.
            EventTicketPurchaseNavigationOptions.BUY_TICKETS -> {
                // when trying to buy ticket check if there is a saved newCard screen being filled
                val value = paymentViewModel.isAddingCard.value

                if (value == true) {
                    MessageHelper.showError(
                        baseContext,
                        binding.root,
                        R.string.event_ticket_purchase_tickets_not_possible_while_adding_card
                    )
                } else {
                    // Hands the current total to the payment view model, which starts payment; the
                    // result then returns through buyTicketStateLiveData into handleRequestState.
                    paymentViewModel.pay(ticketViewModel.totalPrice.value)
                }
            }
            // Only the two known validation throwables show a message; any other data in a
            // validation event is ignored.
            EventTicketPurchaseNavigationOptions.VALIDATION_ERROR -> {
                val ex = navigation.data

                if (ex is Throwable) {
                    when (ex) {
                        is EventTicketPurchaseViewModel.NoTicketsAddedThrowable -> {
                            MessageHelper.showError(
                                baseContext,
                                binding.root,
                                R.string.event_ticket_purchase_no_ticket_selected
                            )
                        }
                        is EventTicketPurchaseViewModel.MissingTicketsInfo -> {
                            MessageHelper.showError(
                                baseContext,
                                binding.root,
                                R.string.event_ticket_purchase_tickets_not_correctly_filled
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from onResume, so a screen_view event is sent each time the activity comes back to
     * the foreground.
     */
    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            putString("screen_name", "event_ticket_purchase")
        }.send(this, "screen_view")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarDefault.toolbar)
        title = getString(R.string.event_ticket_purchase_toolbar_title)
    }

    private fun setupLoadingDialog() {
        // Not cancelable, so the user cannot close it while the buy request runs; only
        // handleRequestState closes it.
        this.mLoadingDialog =
            LoadingDialog.Builder(this)
                .setCancelable(false)
                .setTitleAndSubtitle(
                    R.string.event_ticket_purchase_send_buying_ticket_request_title,
                    R.string.event_ticket_purchase_send_buying_ticket_request_subtitle
                )
                .build()
    }

    private fun setupViewPager() {
        pagerAdapter = EventTicketPurchasePagerAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter

        // Disable swipe
        binding.pager.setPagingEnabled(false)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // no-op
            }

            // Direction comes from the pager's previousItem: moving from 0 to 2 is forward and
            // tracks (1, 3), while going back or landing on the same position goes to the backward
            // tracker.
            override fun onPageSelected(position: Int) {
                binding.stepper.setCurrentStep(position, true)
                val previous = binding.pager.previousItem

                if (position > previous) {
                    if (forwardTracker == null) forwardTracker = ForwardTracker(baseContext)
                    forwardTracker?.track(previous + 1, position + 1)
                } else {
                    if (backwardTracker == null) backwardTracker = BackwardTracker(baseContext)
                    backwardTracker?.track(previous + 1, position + 1)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }
        })
    }

    /**
     * Supplies three step labels, and a click on a step goes through onStepSelected.
     */
    private fun setupSteps() {
        val steps = ArrayList<String>()
        steps.add(getString(R.string.event_ticket_purchase_step_1))
        steps.add(getString(R.string.event_ticket_purchase_step_2))
        steps.add(getString(R.string.event_ticket_purchase_step_3))
        binding.stepper.setSteps(steps)
        binding.stepper.setOnStepClickListener { onStepSelected(it) }
    }

    /**
     * The stepper can only go back: on step 2, tapping step 0 moves there, while tapping step 2 or
     * higher does nothing, so steps ahead can be reached only through the view model's navigation.
     */
    private fun onStepSelected(step: Int) {
        if (step < binding.pager.currentItem) {
            binding.pager.currentItem = step
            binding.stepper.setCurrentStep(step, true)
        }
    }

    /*
    Buy ticket step states
     */
    private fun handleRequestState(resource: Resource<Any>) {
        // Maps the buy request state onto the loading dialog: LOADING shows it, and every other
        // status closes it before any message or result dialog appears.
        when (resource.status) {
            Status.ERROR -> {
                mLoadingDialog.cancel()

                // check if the exception is a type that it's user is blocked. If it is, we call the unlockUser flow
                val userInfo = ticketViewModel.userState.value

                // The unlock flow opens only when the component recognises the error as a blocked
                // user and the user state is loaded; the phone falls back to mobilePhone when
                // phone is null.
                if (blockedUserComponent.checkErrorUnlockUser(resource.error) && userInfo != null) {
                    // open unlock user flow
                    val personPhone = userInfo.phone ?: userInfo.mobilePhone
                    blockedUserComponent.onUnlockUserFlow(userInfo.email, personPhone).show()
                } else {
                    showError(resource.error?.message)
                    // Clears the payment view model's processing flag so the payment screen can be
                    // used again after a failed request.
                    paymentViewModel.isProcessing.value = false
                }
            }
            Status.LOADING -> {
                mLoadingDialog.show()
            }
            // The result dialog is shown before the processing flag is cleared.
            Status.SUCCESS -> {
                mLoadingDialog.cancel()
                handlePurchaseResult(resource.data)
                paymentViewModel.isProcessing.value = false
            }
            else -> {
                mLoadingDialog.cancel()
            }
        }
    }

    /**
     * A null or blank server message is replaced with the generic buy-ticket error string.
     */
    private fun showError(message: String?) {
        val error =
            if (message.isNullOrBlank()) {
                getString(
                    R.string.event_ticket_purchase_buy_ticket_error
                )
            } else {
                message
            }

        error.let { MessageHelper.showErrorMessage(baseContext, binding.root, it) }
    }

    /**
     * Chooses the success screen from the transaction: a billet payment gets the billet dialog, an
     * informative payment gets an info dialog with the entity message (an empty string if none),
     * and any other payment gets the confirm dialog.
     */
    private fun handlePurchaseResult(data: Any?) {
        val transaction = data as? EventTransactionModel
        if (transaction != null && transaction.payment.isBillet()) {
            showBilletPurchaseSuccess(transaction)
        } else {
            if (transaction!!.payment.isInformative()) {
                showInfoDialog(
                    transaction.entity.message.orEmpty()
                )
            } else showBuyTicketSuccessDialog()
        }
    }

    /**
     * The positive button finishes with success, which gives result 98, and the negative button
     * finishes with 99; neither button closes the flow in any other way, since the dialog cannot
     * be cancelled.
     */
    private fun showBuyTicketSuccessDialog() {
        ConfirmDialog.Builder(this)
            .setCancelable(false)
            .setTitleAndSubtitle(
                R.string.event_ticket_purchase_buy_ticket_success_title,
                R.string.event_ticket_purchase_buy_ticket_success_subtitle
            )
            .setPositiveButton(
                getString(R.string.event_ticket_purchase_buy_ticket_success_positive_button)
            ) { dialog, _ ->
                dialog.dismiss()
                finishWithResult(finishFlow = true, success = true)
                finish()
            }
            .setNegativeButton(
                getString(R.string.event_ticket_purchase_buy_ticket_success_negative_button)
            ) { dialog, _ ->
                dialog.dismiss()
                finishWithResult(finishFlow = true)
            }
            .build().show()
    }

    private fun showInfoDialog(message: String) {
        InfoDialog.Builder(this, true).setMessage(message).build().also { dialog ->
            dialog.setOnDismissListener {
                dialog.dismiss()
                finishWithResult(finishFlow = true)
            }
        }.show()
    }

    /**
     * Builds a dialog from the billet success layout and attaches callbacks to the transaction
     * model, so the layout can close the dialog or copy the billet digits through its binding.
     */
    private fun showBilletPurchaseSuccess(transaction: EventTransactionModel) {
        val billetDialogBinding =
            EventTicketPurchaseSuccessBinding.inflate(layoutInflater).apply {
                model = transaction
                lifecycleOwner = this@EventTicketPurchaseActivity
            }
        val dialog =
            AlertDialog.Builder(this).apply { setView(billetDialogBinding.getRoot()) }.create()
        transaction.closeDialog = { dialog.dismiss(); finishWithResult(finishFlow = true) }
        // Copies the raw billet digits to the clipboard under the barcode hint label, sets
        // digitsCopied to true, and after 2000 ms the timer sets it back to false; the 1000 ms
        // ticks do nothing.
        transaction.copyCode = {
            KeyboardUtils.copy(
                baseContext,
                getString(R.string.payment_billet_success_hint_barcode),
                transaction.billetDigitsRaw
            )
            transaction.digitsCopied.value = true
            // reset the copied feedback after a short delay
            object : CountDownTimer(2000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // no-op
                }

                override fun onFinish() {
                    transaction.digitsCopied.value = false
                }
            }.start()
        }
        // A transparent window background lets only the inflated layout's own background show
        // around the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /*
    Unlock user
     */

    private fun setupUnlockUserComponent() {
        // The component gets launchers for email and phone calls plus the view model's unlockUser,
        // which it uses for the contact and unlock actions in its flow.
        this.blockedUserComponent = BlockedUserComponent(
            this,
            this,
            EmailLauncher(this)::execute,
            PhoneCallLauncher(this)::execute,
            ticketViewModel::unlockUser
        )
    }

    private fun observeCurrencyInfo() {
        ticketViewModel.event.observe(this) { event ->
            updateCurrencyInfo(event)
        }
    }

    /**
     * Runs on every emission of the event; the tracker is created once and then reports the
     * currency name of the first ticket's price, with null and an empty list for its other
     * arguments.
     */
    private fun updateCurrencyInfo(eventDetail: EventDetailModel?) {
        if (eventDetail != null) {
            if (currencyInfo == null) currencyInfo = CurrencyInfoTracker(this)

            currencyInfo?.let { info ->
                val currency =
                    eventDetail.event.tickets?.firstOrNull()?.price?.currency?.name ?: ""
                info.track(null, currency, emptyList())
            }
        }
    }

    /**
     * Collects the unlock flow for the activity's lifetime. Each Loading, Success or Error state
     * dismisses the previous unlock dialog before showing its own, so at most one unlock dialog is
     * visible; other states are ignored.
     */
    private fun observeUnlockUserResponse() {
        lifecycleScope.launch {
            ticketViewModel.unlockFlow.collect { resource ->
                when (resource) {
                    is UiState.Loading -> {
                        unlockDialog?.dismiss()
                        unlockDialog = blockedUserComponent.loadingState()
                        unlockDialog?.show()
                    }
                    is UiState.Success -> {
                        unlockDialog?.dismiss()
                        unlockDialog = blockedUserComponent.successState()
                        unlockDialog?.show()
                    }
                    is UiState.Error -> {
                        unlockDialog?.dismiss()
                        unlockDialog = blockedUserComponent.errorState()
                        unlockDialog?.show()
                    }
                    else -> Unit
                }
            }
        }
    }

    companion object {
        // start activity with a result
        fun start(activity: Activity, requestCode: Int = 100) {
            // The caller gets 98 or 99 back under the given request code, which is 100 unless
            // another is passed.
            val newIntent = Intent(activity, EventTicketPurchaseActivity::class.java)
            activity.startActivityForResult(newIntent, requestCode)
        }
    }
}
