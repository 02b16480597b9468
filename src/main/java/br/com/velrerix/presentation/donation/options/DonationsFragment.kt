/*
 * Lists donation types in a horizontal highlight strip and a two-column grid, and turns a tap on
 * one into a payment: the type is selected in the shared PaymentViewModel and a PaymentFragment
 * bottom sheet opens. When that view model posts a non-null payment summary, the fragment asks
 * SafetyNet for a reCAPTCHA token and then calls the DonationViewModel method that matches the
 * payment method. Donation progress is relayed into paymentResultState, and its observer swaps one
 * dialog slot among loading, success, error and blocked-user dialogs. Screen-state LiveData
 * switches the page between loading, content, error and empty views, and a share flow turns
 * ShareContent from DonationOptionsViewModel into a direct share or a chooser.
 */
package br.com.velrerix.presentation.donation.options

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsEventBuilder
import base.BaseFragment
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareLauncher
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.donation.DonationSuccessUI
import br.com.velrerix.presentation.donation.bankaccount.BankAccountActivity
import br.com.velrerix.presentation.donation.report.DonationReportTabsActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import br.com.velrerix.models.CreditCard as CreditCardData
import payment.PaymentData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import br.com.velrerix.databinding.FragmentDonationsBinding
import decoration.EdgeSpacingDecoration
import decoration.GridSpacingItemDecoration
import decoration.SectionSpacingDecoration
import dialog.AppDialog
import dialogs.LoadingDialog
import dialog.MessageDialog
import dialog.SuccessDialog
import dialog.ThankYouDialog
import kotlinx.coroutines.launch
import launcher.EmailLauncher
import launcher.PhoneCallLauncher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.Resource
import utils.DialogUtils
import utils.MessageHelper
import utils.ToastUtils

/**
 * Open subclass of BaseFragment; showContent overrides the base version and is also reached from
 * handleScreenState on LOADED.
 */
open class DonationsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so it can only be used from that point onward.
     */
    lateinit var binding: FragmentDonationsBinding

    /**
     * Scoped to this fragment, while the two sharedViewModel fields below are resolved by Koin at
     * the activity level, so other fragments of the same activity that ask for them get the same
     * instances.
     */
    private val donationOptionsViewModel: DonationOptionsViewModel by viewModel()
    private val donationViewModel: DonationViewModel by sharedViewModel()
    private val paymentViewModel: PaymentViewModel by sharedViewModel()
    /**
     * One slot for whichever dialog is on screen: loading, success, error or blocked-user. Each
     * new dialog is stored here so the next payment state or an unlock-state emission can dismiss
     * it.
     */
    private var shareDialog: AppDialog? = null
    /**
     * Set only by onShareAfterSuccess and cleared after each successful share result, so a share
     * started from the success dialog opens a chooser while one started from a grid item shares
     * directly.
     */
    private var shareRequested: Boolean = false
    private lateinit var blockedUserComponent: BlockedUserComponent
    /**
     * Created on the first tap and reused afterwards; the result handlers dismiss it after a
     * success or when the error dialog is closed.
     */
    private var bottomSheetFragment: BottomSheetDialogFragment? = null
    private var isSendingDonation = false

    /**
     * The first listener runs on a tap on a grid item and opens the payment sheet for its type;
     * the second asks the view model for share content, whose result reaches handleShareResult
     * with shareRequested false.
     */
    private val donationAdapter =
        DonationAdapter(
            DonationAdapter.DonationActionListener { showPaymentFragment(it) },
            DonationAdapter.DonationActionListener { donationOptionsViewModel.share(it) },
        )
    /**
     * Highlights only offer the payment action; they have no share listener.
     */
    private val donationHighlightAdapter =
        DonationHighlightAdapter(
            DonationHighlightAdapter.DonationHighlightListener { showPaymentFragment(it) },
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework never invokes onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_donation, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_donations, container, false)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the tap on the my-donations item; any other item goes to the
        // default handling.
        if (item.itemId == R.id.menu_my_donations) {
            DonationReportTabsActivity.start(requireActivity())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the report or bank account screens logs another
        // screen_view.
        sendScreenView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // blockedUserComponent is lateinit and read by handlePaymentResource on an error, so
        // setupUnlockUserComponent has to run in this method. LiveData only delivers to observers
        // whose lifecycle is started, so none of the observers registered here fire before the
        // method returns.
        setupClickListeners()
        observeDonationOptions()
        retrieveDonationTypes()
        setupUnlockUserComponent()
        observeDonationInfo()
        bindSendDonation()
        observeShareResult()
    }

    private fun sendScreenView() {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.putParam("screen_name", "donation_home")
        eventBuilder.send(requireContext(), "screen_view")
    }

    private fun setupClickListeners() {
        // Both retry buttons call the view model directly rather than the fragment's
        // retrieveDonationTypes, so a retry reloads the data without adding the list decorations a
        // second time.
        binding.errorState.retryButton.setOnClickListener { donationOptionsViewModel.retrieveDonationTypes() }
        binding.internetErrorState.retryButton.setOnClickListener { donationOptionsViewModel.retrieveDonationTypes() }
        binding.bankAccountButton.setOnClickListener {
            BankAccountActivity.start(
                requireActivity(),
                donationOptionsViewModel.buildBankAccountNames(),
            )
        }
    }

    private fun observeDonationOptions() {
        donationOptionsViewModel.getDonationOptions().observe(viewLifecycleOwner) { donationOptions -> updateDonationOptions(donationOptions) }
        donationOptionsViewModel.getScreenState().observe(viewLifecycleOwner, Observer(::handleScreenState))
    }

    /**
     * A null state, or any state not listed, falls to the empty branch and leaves the views as
     * they were.
     */
    private fun handleScreenState(screenState: ScreenState?) {
        when (screenState) {
            ScreenState.LOADING -> DonationsViewStates.showLoading(binding)
            ScreenState.LOADED -> showContent()
            ScreenState.HTTP_ERROR -> DonationsViewStates.showError(binding, getString(R.string.donation_type_error_options))
            ScreenState.NETWORK_ERROR -> DonationsViewStates.showError(binding, getString(R.string.donation_type_error_options_internet))
            ScreenState.EMPTY -> DonationsViewStates.showEmpty(binding)
            else -> {}
        }
    }

    /**
     * The load starts before the lists are configured. This works because results come through
     * LiveData, which waits for the view lifecycle to start before calling updateDonationOptions.
     * It runs once per view, since each call stacks more item decorations.
     */
    private fun retrieveDonationTypes() {
        donationOptionsViewModel.retrieveDonationTypes()
        setupDonationTypeList()
        setupDonationHighlightList()
    }

    /**
     * Each of the three sections is shown or hidden on its own. An empty list hides its section
     * without calling setDonations, so the adapter keeps its previous items while hidden. For
     * example, no highlights and four donations hide the strip and fill the grid with those four
     * items.
     */
    private fun updateDonationOptions(donationOptionsUI: DonationOptions) {
        if (donationOptionsUI.highlights.isNotEmpty()) {
            donationHighlightAdapter.setDonations(donationOptionsUI.highlights)
            DonationsViewStates.showHighlights(binding)
        } else {
            DonationsViewStates.hideHighlights(binding)
        }

        if (donationOptionsUI.donations.isNotEmpty()) {
            donationAdapter.setDonations(donationOptionsUI.donations)
            DonationsViewStates.showDonations(binding)
        } else {
            DonationsViewStates.hideDonations(binding)
        }

        if (donationOptionsUI.hasShareSection) {
            DonationsViewStates.showShareSection(binding)
        } else {
            DonationsViewStates.hideShareSection(binding)
        }
    }

    override fun showContent() {
        DonationsViewStates.showContent(binding)
    }

    private fun setupDonationTypeList() {
        // The grid has two spans, matching the 2 passed to GridSpacingItemDecoration, so change
        // both together. The grid refuses vertical scrolling, so it does not scroll on its own
        // inside the layout around it.
        val gridLayoutManager =
            object : GridLayoutManager(requireContext(), 2) {
                override fun canScrollVertically(): Boolean = false
            }
        binding.donationTypeList.layoutManager = gridLayoutManager
        // addItemDecoration stacks, so running this method again on the same view would add the
        // spacing twice.
        binding.donationTypeList.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                false,
            ),
        )
        binding.donationTypeList.adapter = donationAdapter
        binding.donationTypeList.setHasFixedSize(true)
    }

    private fun setupDonationHighlightList() {
        // A horizontal strip. It gets two decorations, one built from padding_or_margin_micro and
        // one from padding_or_margin_medium with a second value of 0, and both are added once per
        // view.
        binding.highlightList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.highlightList.adapter = donationHighlightAdapter
        binding.highlightList.addItemDecoration(
            SectionSpacingDecoration(
                resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                false,
            ),
        )
        binding.highlightList.addItemDecoration(
            EdgeSpacingDecoration(
                resources.getDimension(R.dimen.padding_or_margin_medium).toInt(),
                0,
            ),
        )
        binding.highlightList.setHasFixedSize(true)
    }

    private fun observeShareResult() {
        donationOptionsViewModel.getShareResult().observe(viewLifecycleOwner, Observer(::handleShareResult))
    }

    private fun setupUnlockUserComponent() {
        val context = requireContext()
        val activity = requireActivity()
        val emailLauncher = EmailLauncher(requireActivity())
        val phoneLauncher = PhoneCallLauncher(requireActivity())

        // The component receives callbacks rather than the launchers: the email send, the phone
        // call and donationViewModel.unlockUser, so its dialog can send an email, place a call or
        // request an unlock.
        blockedUserComponent =
            BlockedUserComponent(
                context,
                activity,
                emailLauncher::send,
                phoneLauncher::call,
                donationViewModel::unlockUser,
            )
    }

    private fun observeDonationInfo() {
        // Any non-null summary posted to paymentSummary starts a reCAPTCHA request and, if a token
        // comes back, a donation.
        paymentViewModel.paymentSummary.observe(viewLifecycleOwner, Observer(::handlePaymentData))
    }

    private fun handlePaymentData(paymentData: PaymentData?) {
        if (paymentData == null) return
        // The flow runs only when the selected donation type has a resourceUri. Without one the
        // summary is ignored, with no dialog and no change to loading.
        paymentViewModel.params.donationType.value?.resourceUri?.let {
            requestRecaptcha(
                paymentData,
                paymentViewModel.params.donationType.value?.resourceUri!!,
            )
        }
    }

    private fun bindSendDonation() {
        paymentViewModel.paymentResultState.observe(viewLifecycleOwner, Observer(::handlePaymentResource))
        donationViewModel.getDonationStateData().observe(viewLifecycleOwner, Observer(::handleDonationState))

        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed.
        // Each unlock-state emission closes the current dialog, which after a blocked error is the
        // blocked-user dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            donationViewModel.getUnlockState().collect {
                shareDialog?.dismiss()
            }
        }
    }

    /**
     * Renders all payment progress in one place. LOADING puts a loading dialog in the slot,
     * SUCCESS and ERROR clear isSendingDonation and swap in a result dialog, EMPTY_RESPONSE only
     * closes the current dialog, and other statuses are ignored.
     */
    private fun handlePaymentResource(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                isSendingDonation = false
                shareDialog?.dismiss()
                shareDialog =
                    buildSuccessDialog(resource.data as DonationSuccessUI, donationViewModel.getUserData().value!!.name.orEmpty()) {
                        donationOptionsViewModel.retrieveDonationTypes()
                    }
                shareDialog?.show()
                // The payment sheet is closed only after the success dialog is shown.
                bottomSheetFragment?.dismiss()
            }
            Status.ERROR -> {
                isSendingDonation = false
                val userInfo = donationViewModel.getUserData().value

                // The blocked-user dialog needs user data, so if it is missing even a blocked
                // error falls through to the generic error dialog. The phone passed on is phone,
                // or phone2 when phone is null.
                if (blockedUserComponent.isUserBlocked(resource.error) && userInfo != null) {
                    shareDialog?.dismiss()
                    shareDialog =
                        blockedUserComponent.buildBlockedUserDialog(
                            userInfo.welleLix?.email,
                            userInfo.welleLix?.phone ?: userInfo.welleLix?.phone2,
                        )
                    shareDialog?.show()
                } else {
                    shareDialog?.dismiss()

                    shareDialog =
                        buildErrorDialog(
                            paymentType = paymentViewModel.paymentSummary.value?.paymentMethod ?: "",
                            message = resource.error?.message,
                            onCloseBtnListener = { bottomSheetFragment?.dismiss() },
                            onTryAgainPressed = { handlePaymentData(paymentViewModel.paymentSummary.value) },
                        )
                    shareDialog?.show()
                }
            }

            Status.LOADING -> {
                // buildLoadingDialog returns null when no summary is present, which leaves the
                // slot empty and shows nothing.
                shareDialog = buildLoadingDialog()
                shareDialog?.show()
            }
            Status.EMPTY_RESPONSE -> {
                shareDialog?.dismiss()
            }
            else -> {}
        }
    }

    /**
     * Passes the donation's state on to paymentViewModel.paymentResultState, which
     * handlePaymentResource observes, so every dialog change for a donation goes through that one
     * path. postValue delivers on the main thread later, not immediately.
     */
    private fun handleDonationState(resource: Resource<*>) {
        when (resource) {
            is Resource.Error -> {
                paymentViewModel.paymentResultState.postValue(
                    Resource.error(
                        PaymentErrorThrowable(
                            resource.message,
                            resource.statusCode,
                        ),
                    ),
                )
                // The error and success branches also post false to loading; the loading branch
                // leaves that flag as requestRecaptcha set it.
                paymentViewModel.loading().postValue(false)
            }
            is Resource.Loading -> {
                paymentViewModel
                    .paymentResultState
                    .postValue(Resource.loading())
            }
            is Resource.Success -> {
                paymentViewModel
                    .paymentResultState
                    .postValue(
                        Resource.success(resource.data),
                    )
                paymentViewModel.loading().postValue(false)
            }
            else -> {}
        }
    }

    /**
     * The dialog can't be cancelled with back or an outside tap, but it has a close control, which
     * dismisses the payment sheet. Try again first dismisses the dialog and then runs the retry.
     */
    private fun buildErrorDialog(
        paymentType: String,
        onCloseBtnListener: () -> Unit,
        onTryAgainPressed: () -> Unit,
        message: String?,
    ): MessageDialog =
        MessageDialog.Builder(requireContext())
            .setCancelable(false)
            .setCloseable(true)
            .setOnCloseListener { onCloseBtnListener() }
            .apply {
                // Matches the exact strings billet and pix; any other value, including an empty
                // one, uses the credit card title. A message from the error wins over the default
                // text, so a null message with paymentType pix shows the pix default message.
                when (paymentType) {
                    "billet" -> {
                        setTitleAndMessage(
                            getString(R.string.payment_billet_failed_title),
                            message ?: getString(R.string.payment_billet_failed_msg),
                        )
                    }
                    "pix" -> {
                        setTitleAndMessage(
                            getString(R.string.payment_pix_failed_title),
                            message ?: getString(R.string.payment_pix_failed_msg),
                        )
                    }
                    else -> {
                        setTitleAndMessage(
                            getString(R.string.payment_credit_card_failed_title),
                            message ?: getString(R.string.payment_credit_card_failed_msg),
                        )
                    }
                }
            }
            .setPositiveButton(getString(R.string.label_try_again)) { dialog, _ ->
                dialog.dismiss()
                onTryAgainPressed()
            }
            .build()

    /**
     * Sends a verified payment through one of three DonationViewModel calls, chosen by
     * paymentMethod. Their progress comes back through getDonationStateData and
     * handleDonationState.
     */
    private fun sendDonation(
        paymentData: PaymentData,
        resourceUri: String,
        token: String,
    ) {
        // Without a user id nothing is sent. The guard flag is cleared here because no result will
        // arrive to clear it.
        if (donationViewModel.getUserData().value?.id == null) {
            isSendingDonation = false
            DialogUtils.createDialog(requireActivity(), 1111).show()
        } else if (paymentData.paymentMethod == "billet") {
            donationViewModel.makeBilletDonation(paymentData, resourceUri, token)
        } else if (paymentData.paymentMethod == "pix") {
            donationViewModel.makePixDonation(paymentData, resourceUri, token)
        } else {
            // Expiration is sent as MM/YY
            var month = paymentData.cardExpMonth?.toString() ?: "00"
            // Month 3 becomes 03, and a null month becomes 00, so a card with neither expiry value
            // is sent as 00/00.
            if (month.length == 1) {
                month = "0$month"
            }
            var year = paymentData.cardExpYear?.toString() ?: "00"
            // A four-digit year keeps only its last two digits; a year of any other length passes
            // through unchanged.
            if (year.length == 4) {
                year = year.substring(2, 4)
            }
            // Installments default to 1 when absent, and holder name and number default to empty
            // strings; the id and the flag are fixed values in this call.
            donationViewModel.makeCreditCardDonation(
                CreditCardData(
                    0,
                    paymentData.cardHolderName ?: "",
                    paymentData.cardNumber ?: "",
                    "$month/$year",
                    paymentData.installments?.toString() ?: "1",
                    FlagUI.AMEX,
                ),
                paymentData,
                resourceUri,
                token,
            )
        }
    }

    /**
     * Returns null when there is no payment summary, because the texts depend on its method. Every
     * branch uses the same processing title, and the pix branch reuses the billet image.
     */
    private fun buildLoadingDialog(): LoadingDialog? {
        val paymentData = paymentViewModel.paymentSummary.value ?: return null
        val loadingDialogBuilder =
            LoadingDialog.Builder(requireContext())
                .setCancelable(false)

        when (paymentData.paymentMethod) {
            "billet" -> {
                loadingDialogBuilder
                    .setTitleAndMessage(
                        R.string.payment_processing,
                        R.string.payment_processing_billet,
                    )
                    .setImage(R.drawable.ic_loading_billet)
            }
            "pix" -> {
                loadingDialogBuilder
                    .setTitleAndMessage(
                        R.string.payment_processing,
                        R.string.payment_processing_pix,
                    ).setImage(R.drawable.ic_loading_billet)
            }
            else -> {
                loadingDialogBuilder
                    .setTitleAndMessage(
                        R.string.payment_processing,
                        R.string.payment_processing_card,
                    ).setImage(R.drawable.ic_loading_credit_card)
            }
        }

        return loadingDialogBuilder.build()
    }

    /**
     * hasCustomMessage is checked before isSimpleSuccess, so a result with both gets the
     * SuccessDialog. That dialog's text is the second argument, which handlePaymentResource fills
     * with the user's name. Only the fallback MessageDialog has a share button.
     */
    private fun buildSuccessDialog(
        donationSuccessUI: DonationSuccessUI,
        donationTypeResourceUri: String,
        onDismissListener: () -> Unit,
    ): AppDialog {
        val context = requireContext()
        return when {
            donationSuccessUI.hasCustomMessage -> {
                SuccessDialog.Builder(context)
                    .setImage(donationSuccessUI.imageResId)
                    .setText(donationTypeResourceUri)
                    .build()
            }
            donationSuccessUI.isSimpleSuccess -> {
                ThankYouDialog.Builder(context)
                    .setImage(donationSuccessUI.imageResId)
                    .build()
            }
            else -> {
                MessageDialog.Builder(context)
                    .setTitleAndMessage(
                        context.getString(R.string.payment_credit_card_success_title),
                        context.getString(R.string.payment_credit_card_success_msg),
                    )
                    .setCloseable(true)
                    .setPositiveButton(getString(R.string.share_action)) { dialog, _ -> onShareAfterSuccess(dialog) }
                    .build()
            }
        }.also {
            // The dismiss listener is attached to whichever dialog the branch built, so every
            // success path runs onDismissListener when it closes.
            it.setOnDismissListener { onDismissListener() }
        }
    }

    /**
     * Does nothing when no donation type is selected. Otherwise it marks the share as requested,
     * so handleShareResult opens a chooser.
     */
    private fun onShareAfterSuccess(dialog: DialogInterface) {
        val donationType = paymentViewModel.donationType()

        donationType?.let {
            shareRequested = true
            donationOptionsViewModel.share(donationType)
        }
    }

    /**
     * Asks SafetyNet for a reCAPTCHA token, then sends the donation with it. The listeners are
     * registered with the activity, so they are removed when the activity stops.
     */
    private fun requestRecaptcha(
        paymentData: PaymentData,
        resourceUri: String,
    ) {
        SafetyNet
            .getClient(requireActivity())
            .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(
                requireActivity(),
                OnSuccessListener { response ->
                    // Indication that the reCAPTCHA token has been returned.
                    if (!response.tokenResult.isNullOrEmpty()) {
                        // Loading is raised before the guard check, so a repeated success posts
                        // true even when the send is skipped.
                        paymentViewModel.loading().postValue(true)
                        // The flag stops a second send while one is still in flight, for example
                        // when the reCAPTCHA success fires again for the same payment data. It is
                        // cleared when handlePaymentResource sees SUCCESS or ERROR, or when
                        // sendDonation finds no user id and sends nothing.
                        if (!isSendingDonation) {
                            isSendingDonation = true
                            sendDonation(paymentData, resourceUri, response.tokenResult)
                        }
                    } else {
                        // An empty or null token clears loading and sends nothing, without any
                        // message to the user.
                        paymentViewModel.loading().postValue(false)
                    }
                },
            )
            .addOnCanceledListener(requireActivity()) { paymentViewModel.loading().postValue(false) }
            .addOnFailureListener(
                requireActivity(),
                OnFailureListener { e ->
                    paymentViewModel.loading().postValue(false)
                    // Every failure clears loading. An ApiException whose status equals
                    // RESULT_TIMEOUT shows the captcha_reproved text; any other ApiException, or
                    // any other exception, shows the generic captcha error.
                    if (e is ApiException) {
                        if (e.status == com.google.android.gms.common.api.Status.RESULT_TIMEOUT) {
                            ToastUtils.showToast(requireActivity(), R.string.payment_captcha_reproved)
                        } else {
                            ToastUtils.showToast(requireActivity(), R.string.payment_captcha_error)
                        }
                    } else {
                        ToastUtils.showToast(requireActivity(), R.string.payment_captcha_error)
                    }
                },
            )
    }

    /**
     * The share content is cast from the result data. SUCCESS picks a chooser or a direct share by
     * shareRequested and then resets the flag; ERROR shows a message on the root view; other
     * statuses are ignored.
     */
    private fun handleShareResult(result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                val content = result.data as ShareContent
                val shareLauncher = ShareLauncher(requireContext(), content)
                if (shareRequested) shareLauncher.shareWithChooser()
                else shareLauncher.share()
                shareRequested = false
            }
            Status.ERROR -> MessageHelper.showMessage(
                requireContext(),
                binding.root,
                R.string.share_error,
            )

            else -> {}
        }
    }

    private fun showPaymentFragment(donationType: DonationType) {
        // The type is selected first, so the shared view model already holds it when the sheet is
        // shown or reused.
        paymentViewModel.selectDonationOption(donationType)
        // One PaymentFragment instance serves every tap. When it already exists, onCloseSheet is
        // called on it before the show check.
        if (bottomSheetFragment == null) {
            bottomSheetFragment = PaymentFragment()
        } else {
            (bottomSheetFragment as? PaymentFragment)?.onCloseSheet()
        }
        // The sheet is shown only when the child fragment manager doesn't list it yet, so a tap
        // while it is open doesn't add it twice.
        if (!childFragmentManager.fragments.contains(bottomSheetFragment)) {
            bottomSheetFragment?.show(childFragmentManager, null)
        }
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun newInstance(): Fragment {
            val args = Bundle()

            val fragment = DonationsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
