/*
 * Hosts a nested PaymentFragment and turns the payment summary it publishes into a donation
 * request, gated by a reCAPTCHA check through SafetyNet. When the shared PaymentViewModel emits a
 * summary, a token is requested; with a non-empty token and a logged-in user, the billet, pix or
 * credit card method on LiveDetailDonationViewModel is called. The donation result then moves the
 * shared payment step to loading, a success screen, or back to choosing a payment form, and
 * isTokenRequested keeps a second token from submitting until a result arrives. Errors recognized
 * by BlockedUserComponent open an unlock dialog whose progress comes from unlockUserFlow.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.donation.DonationOptionItem
import br.com.velrerix.presentation.live.detail.LiveDetailNavigator
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import payment.PaymentData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import br.com.velrerix.databinding.LiveDetailDonationBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import br.com.velrerix.models.CreditCard
import dialog.AppDialog
import utils.DialogUtils
import utils.MessageHelper
import event.EventObserver
import launcher.EmailLauncher
import launcher.PhoneCallLauncher
import resource.Resource

class LiveDetailDonationFragment : Fragment() {

    companion object {
        /**
         * Class.toString prefixes the qualified name with "class ", so the tag is that full string
         * rather than the simple name.
         */
        val TAG: String = LiveDetailDonationFragment::class.java.toString()

        fun newInstance(): LiveDetailDonationFragment = LiveDetailDonationFragment().apply {
            arguments = bundleOf()
        }
    }

    private lateinit var binding: LiveDetailDonationBinding

    /**
     * sharedViewModel scopes both view models to the host activity, so PaymentFragment and this
     * fragment read and write the same step and summary.
     */
    private val liveDetailViewModel by sharedViewModel<LiveDetailDonationViewModel>()
    private val paymentViewModel by sharedViewModel<PaymentViewModel>()

    /**
     * Null means no callback is registered; addBackCallback checks this so show/hide cycles never
     * register two callbacks.
     */
    private var backCallback: OnBackPressedCallback? = null

    private var loadingDialog: AppDialog? = null
    private lateinit var blockedUserComponent: BlockedUserComponent

    /**
     * Set when a token starts a submission and cleared on a Success or Error result, or when no
     * request is sent.
     */
    private var isTokenRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveDetailDonationBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Hiding a fragment does not change its lifecycle, so the view-scoped callback would keep
     * catching back presses while hidden; it is removed on hide and re-added on show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            backCallback?.remove()
            backCallback = null
        } else {
            addBackCallback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPaymentFragment()

        addBackCallback()
        observePaymentData()
        observePaymentResult()
        observeBackToHomeEvent()

        observeUnlockUserResponse()
        setupUnlockUserComponent()
    }

    private fun addBackCallback() {
        if (backCallback == null) {
            // Registering with viewLifecycleOwner makes the dispatcher drop the callback when the
            // view is destroyed.
            backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (paymentViewModel.step.value != paymentViewModel.initialStep() &&
                    paymentViewModel.step.value != PaymentStep.BILLET_SUCCESS_PAYMENT &&
                    paymentViewModel.step.value != PaymentStep.PIX_SUCCESS_PAYMENT &&
                    paymentViewModel.step.value != PaymentStep.CREDIT_CARD_SUCCESS_PAYMENT
                ) {
                    // Steps back by enum order, e.g. a step with ordinal 3 becomes
                    // PaymentStep.values()[2]; a null step gives (1 - 1) = 0, the first constant,
                    // so the enum order must match the screen order.
                    paymentViewModel.step.value =
                        PaymentStep.values()[(paymentViewModel.step.value?.ordinal ?: 1) - 1]
                } else {
                    // Cleared before remove() so a later addBackCallback can register again, and
                    // removed before onBackPressed so the activity's back handling does not come
                    // back into this callback.
                    backCallback = null
                    remove()
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    private fun observePaymentData() {
        // Null summaries are skipped; every reCAPTCHA outcome sets the summary back to null, so a
        // recreated view does not receive the old summary again and resubmit it.
        paymentViewModel.paymentSummary.observe(viewLifecycleOwner) { data ->
            data?.let { paymentData ->
                requestRecaptchaToken(
                    paymentData,
                    paymentViewModel.params.donationType.value?.resourceUri!!,
                )
            }
        }
    }

    /**
     * Recaptcha
     */

    private fun requestRecaptchaToken(paymentData: PaymentData, donationTypeResourceUri: String) {
        // Listeners bound to the activity are removed when it stops, so a result arriving after
        // that is not delivered to them.
        SafetyNet.getClient(requireActivity())
            .verifyWithRecaptcha("RECAPTCHA_SITE_KEY_PLACEHOLDER")
            .addOnSuccessListener(
                requireActivity(),
            ) { response ->
                response.onSuccess(paymentData, donationTypeResourceUri)
            }
            .addOnCompleteListener {
                /* on complete */
                paymentViewModel.paymentSummary.value = null
            }
            .addOnCanceledListener {
                /* on cancel */
                paymentViewModel.paymentSummary.value = null
            }
            .addOnFailureListener(
                requireActivity(),
            ) { e ->
                /* on fail */
                paymentViewModel.paymentSummary.value = null
                // A timeout ApiException shows the "reproved" text; any other failure, including
                // exceptions that are not ApiException, shows the generic captcha error.
                val resId =
                    if ((e as? ApiException)?.status == Status.RESULT_TIMEOUT) {
                        R.string.payment_captcha_reproved
                    } else {
                        R.string.payment_captcha_error
                    }
                MessageHelper.show(
                    requireContext(),
                    binding.root,
                    resId,
                )
            }
    }

    /**
     * Declared as an extension so tokenResult is read straight from the SafetyNet response.
     */
    private fun SafetyNetApi.RecaptchaTokenResponse.onSuccess(
        paymentData: PaymentData,
        donationTypeResourceUri: String,
    ) {
        val tokenResult: String? = this.tokenResult
        if (!tokenResult.isNullOrEmpty()) {
            // Only one donation is submitted per token round. The flag is cleared again when a
            // Success or Error result arrives in observePaymentResult, or when nothing is sent.
            if (!isTokenRequested) {
                isTokenRequested = true
                submitPayment(
                    paymentData = paymentData,
                    donationTypeResourceUri = donationTypeResourceUri,
                    recaptchaToken = tokenResult,
                )
            }
        } else {
            // An empty or null token ends the round without sending anything and without touching
            // isTokenRequested.
            paymentViewModel.paymentSummary.value = null
        }
    }

    private fun submitPayment(
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        recaptchaToken: String,
    ) {
        // Without a user id, a login dialog is opened with request code 1111 and the flag is
        // reset, since no request is sent.
        if (paymentViewModel.getUser()?.id == null) {
            DialogUtils.createLoginDialog(requireActivity(), 1111).show()
            isTokenRequested = false
            return
        }

        // Only the exact strings "billet" and "pix" are matched; any other payment method,
        // including null, takes the credit card branch.
        if (paymentData.paymentMethod == "billet") {
            liveDetailViewModel.makeBilletDonation(
                paymentData = paymentData,
                donationTypeResourceUri = donationTypeResourceUri,
                token = recaptchaToken,
            )
        } else if (paymentData.paymentMethod == "pix") {
            liveDetailViewModel.makePixDonation(
                paymentData = paymentData,
                donationTypeResourceUri = donationTypeResourceUri,
                token = recaptchaToken,
            )
        } else {
            // Pads a one-digit month, e.g. 3 becomes "03"; a missing month or year becomes "00".
            var month = paymentData.cardExpMonth?.toString() ?: "00"
            if (month.length == 1) {
                month = "0$month"
            }

            var year = paymentData.cardExpYear?.toString() ?: "00"
            // A four-digit year keeps its last two digits to form MM/YY; years of other lengths
            // are used as they are.
            if (year.length == 4) {
                year = year.substring(2, 4)
            }

            // The card is built only from the summary fields, with id 0 and one installment when
            // none is given.
            liveDetailViewModel.makeCreditCardDonation(
                selectedCard = CreditCard(
                    id = 0,
                    holderName = paymentData.cardHolderName ?: "",
                    cardNumber = paymentData.cardNumber ?: "",
                    expirationDate = "$month/$year",
                    installments = paymentData.installments?.toString() ?: "1",
                    flagId = FlagUI.AMEX,
                ),
                paymentData = paymentData,
                donationTypeResourceUri = donationTypeResourceUri,
                token = recaptchaToken,
            )
        }
    }

    private fun observeBackToHomeEvent() {
        liveDetailViewModel.userLock.observe(
            viewLifecycleOwner,
            EventObserver {
                // The host activity must implement LiveDetailNavigator, otherwise this cast throws
                // a ClassCastException.
                if (it) (requireActivity() as LiveDetailNavigator).backToHome()
            },
        )
    }

    private fun observePaymentResult() {
        liveDetailViewModel.donation.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Loading) {
                // Loading switches the shared step so PaymentFragment shows its loading screen.
                paymentViewModel.step.value = PaymentStep.LOADING_PAYMENT_ON_SCREEN
            }
            if (resource is Resource.Success) {
                isTokenRequested = false
                val option: DonationOptionItem = resource.data
                // The returned option is stored before the step changes, so it is already set when
                // the success step is observed.
                paymentViewModel.selectedOption.set(option)
                // Billet and pix get their own success steps; every other option is treated as a
                // card payment.
                if (option.isBillet()) {
                    paymentViewModel.step.value = PaymentStep.BILLET_SUCCESS_PAYMENT
                } else if (option.isPix()) {
                    paymentViewModel.step.value = PaymentStep.PIX_SUCCESS_PAYMENT
                } else {
                    paymentViewModel.step.value = PaymentStep.CREDIT_CARD_SUCCESS_PAYMENT
                }
            }

            if (resource is Resource.Error) {
                isTokenRequested = false
                // Any error sends the user back to choose a payment form before the message or
                // unlock dialog is shown.
                paymentViewModel.step.value = PaymentStep.CHOOSE_PAYMENT_FORM
                val userInfo = liveDetailViewModel.userState.value
                // The unlock dialog needs a known user state; the contact phone falls back from
                // phone to phone2, and either contact may be null.
                if (blockedUserComponent.isUnlockError(resource.throwable as? Throwable) && userInfo != null) {
                    val credentials = userInfo.welleLix
                    val groupEmail = credentials?.email
                    val phoneNumber = credentials?.phone ?: credentials?.phone2
                    blockedUserComponent.createDialog(groupEmail, phoneNumber).show()
                } else {
                    MessageHelper.show(requireContext(), binding.root, resource.message)
                }
            }
        }
    }

    private fun observeUnlockUserResponse() {
        // Collecting in the view's lifecycleScope cancels the collection when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            liveDetailViewModel.unlockUserFlow.collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Each state dismisses the previous dialog before replacing it, so only
                        // one dialog is shown at a time.
                        loadingDialog?.dismiss()
                        loadingDialog = blockedUserComponent.loadingDialog()
                    }
                    is Resource.Success -> {
                        loadingDialog?.dismiss()
                        loadingDialog = blockedUserComponent.successDialog()
                    }
                    is Resource.Error -> {
                        loadingDialog?.dismiss()
                        loadingDialog = blockedUserComponent.errorDialog()
                    }
                    else -> return@collect
                }
                loadingDialog?.show()
            }
        }
    }

    private fun showPaymentFragment() {
        // Adds a new PaymentFragment on each onViewCreated without looking for an existing child;
        // commit() runs the transaction asynchronously.
        childFragmentManager.beginTransaction()
            .add(R.id.live_detail_donation_payment, PaymentFragment())
            .commit()
    }

    private fun setupUnlockUserComponent() {
        // The launchers and unlockUser are passed as function references, so the component can
        // email, call or request an unlock without holding the view model.
        blockedUserComponent = BlockedUserComponent(
            context = requireContext(),
            activity = requireActivity(),
            sendEmail = EmailLauncher(requireActivity())::execute,
            callPhone = PhoneCallLauncher(requireActivity())::execute,
            unlockUser = liveDetailViewModel::unlockUser,
        )
    }
}
