/*
 * Runs a donation flow inside a bottom-sheet dialog with two pages in a ViewFlipper: page 0 takes
 * the amount and page 1 the payment options. onCreateView turns the DonationType argument into a
 * DonationPaymentOption, wires listeners and observers to a DonationViewModel and a
 * CreditCardViewModel shared through Koin, then starts the donation. User choices (recurrence,
 * day, installments, payment type) are pushed into the view model, and submitDonation validates
 * them before requestPayment. Donation state updates then drive loading, error and success
 * dialogs, and a card added in AddCreditCardActivity comes back through onActivityResult.
 */
package br.com.velrerix.presentation.donation.options.info

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import base.BaseFragment2
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import br.com.velrerix.presentation.donation.DonationOptionItem
import br.com.velrerix.presentation.donation.DonationPaymentOption
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.paymentnew.model.Recurrence as RecurrencePeriod
import br.com.velrerix.presentation.donation.options.createDialog
import br.com.velrerix.presentation.donation.options.createErrorDialog
import br.com.velrerix.presentation.donation.options.createSuccessDialog
import br.com.velrerix.presentation.donation.options.setupBilletOption
import br.com.velrerix.presentation.donation.options.setupCreditCardList
import br.com.velrerix.presentation.donation.options.setupDonationButtons
import br.com.velrerix.presentation.donation.options.setupInstallments
import br.com.velrerix.presentation.donation.options.setupPaymentOptions
import br.com.velrerix.presentation.donation.options.setupPaymentOptionsVisibility
import br.com.velrerix.presentation.donation.options.setupPixOption
import br.com.velrerix.presentation.donation.options.setupRecurrencePeriod
import br.com.velrerix.presentation.donation.options.showCardNumberInvalid
import br.com.velrerix.presentation.donation.options.showCardNumberRequired
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import br.com.velrerix.databinding.FragmentDonationInfoBinding
import dialog.AppDialog
import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource
import payment.PaymentOptionsState
import utils.DialogUtils
import utils.KeyboardUtils
import util.MaskUtils
import util.CpfValidator

@Suppress("TooManyFunctions")
class DonationInfoFragment : BaseFragment2() {
    /**
     * Assigned first in onCreateView, before any helper that reads the views runs.
     */
    private lateinit var binding: FragmentDonationInfoBinding
    /**
     * Holds only the latest state dialog so that each new state can dismiss the one before it.
     */
    private var paymentOptionsDialog: AppDialog? = null
    /**
     * Assigned only in setupCreditCardList; submitDonation reads it on the credit card path.
     */
    private lateinit var creditCardAdapter: DonationCreditCardsAdapter
    /**
     * Built once from the fragment arguments and passed to startDonation and setupPaymentOptions.
     */
    private lateinit var donationPaymentType: DonationPaymentOption

    /**
     * sharedViewModel scopes both view models to the host activity, so their state outlives this
     * fragment's view.
     */
    private val donationViewModel: DonationViewModel by sharedViewModel()

    private val creditCardViewModel: CreditCardViewModel by sharedViewModel()

    /**
     * Runs on every emission of the donation domain data: card-enabled donations get the card list
     * and CREDIT_CARD, and all others fall back to BILLET.
     */
    private fun onDonationUiState(uiState: DonationViewModel.DonationDomain) {
        if (uiState.paymentOptions.creditCard) {
            setupCreditCardList()
            donationViewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD)
        } else {
            donationViewModel.setPaymentType(PaymentTypeUI.BILLET)
        }
    }

    /**
     * Opens the sheet fully expanded and makes it non-hideable, so a swipe cannot dismiss it
     * mid-flow.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.also {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = false
            bottomSheetBehavior.isHideable = false
        }
    }

    private fun onBackToOptionsClick(view: View) = showValueForm()

    /**
     * Checks run in order: empty text first, so getDonationValue never parses an empty string,
     * then the bounds of 10 and 1E6. For example, 5.0 shows the minimum error, 2E6 shows the
     * maximum error with 1E6 formatted in the donation's currency, and 50.0 moves to page 1.
     */
    private fun onInfoValueClick(view: View) {
        when {
            isValueEmpty() -> binding.infoValueFragment.setEnterValueError()
            getDonationValue() < 10.0 -> binding.infoValueFragment.setValueUnderMinimumError()
            getDonationValue() > 1E6 -> {
                // The currency comes from the domain data's currency name, so the error text
                // matches the donation's currency.
                val limitMoney = Money(
                    amount = 1E6,
                    currency = Money.currencyOf(donationViewModel.getDonationDomainData().value?.currency?.name)
                )
                binding.infoValueFragment.setValueOverMaximumError(limitMoney.toString())
            }
            else -> {
                KeyboardUtils.hideKeyboard(requireActivity(), view)

                // Page 1 of the flipper holds the payment options, and the back button or back
                // press returns to page 0.
                binding.paymentInfoOptionsViewflipper.displayedChild = 1

                donationViewModel.setDonationValue(getDonationValue())
            }
        }
    }

    /**
     * Monthly forces the CREDIT_CARD payment type as well as MONTHLY. Any other button only sets
     * UNIQUE and leaves the payment type unchanged.
     */
    private fun onPaymentRecurrenceChecked(group: RadioGroup, @IdRes radioButtonId: Int) {
        if (radioButtonId == R.id.monthlyRadioButton) {
            donationViewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD)
            donationViewModel.setRecurrencePeriod(RecurrencePeriod.MONTHLY)
        } else {
            donationViewModel.setRecurrencePeriod(RecurrencePeriod.UNIQUE)
        }
    }

    private fun onSubmitButtonClick(view: View) = submitDonation()

    // Each radio button stands for a day of the month
    private fun onRecurrenceDayChecked(group: RadioGroup, @IdRes radioButtonId: Int) {
        // Radio ids not listed here leave the recurrence day unchanged.
        when (radioButtonId) {
            R.id.recurrenceFirstDayRadioButton -> donationViewModel.setRecurrenceDay(5)
            R.id.recurrenceSecondDayRadioButton -> donationViewModel.setRecurrenceDay(10)
            R.id.recurrenceThirdDayRadioButton -> donationViewModel.setRecurrenceDay(20)
            R.id.recurrenceFourthDayRadioButton -> donationViewModel.setRecurrenceDay(25)
        }
    }

    /**
     * Spinner positions start at 0, so position 0 means 1 installment and position 2 means 3.
     */
    private fun onInstallmentSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) = donationViewModel.setInstallments(position + 1)

    /**
     * Each state first dismisses the current dialog and then stores the new one. Payment type and
     * user data are read with !!, so they must already be set when a state arrives.
     */
    private fun onDonationResource(resource: Resource<*>) {
        when (resource) {
            is Resource.Loading -> {
                paymentOptionsDialog?.dismiss()
                paymentOptionsDialog =
                    createDialog(binding.paymentOptionsFragment, donationViewModel.getPaymentTypeData().value!!)
                        ?.also { it.show() }
            }
            is Resource.Error -> {
                paymentOptionsDialog?.dismiss()
                paymentOptionsDialog =
                    createErrorDialog(
                        binding.paymentOptionsFragment,
                        donationViewModel.getPaymentTypeData().value!!,
                        { donationViewModel.resetDonationState() },
                        { submitDonation() },
                        resource.error,
                    )?.also { it.show() }
            }
            is Resource.Success -> {
                // On success the fragment's own bottom-sheet dialog is closed too, leaving only
                // the success dialog. Its dismiss action resets the donation state.
                dialog?.dismiss()
                paymentOptionsDialog?.dismiss()
                paymentOptionsDialog =
                    createSuccessDialog(binding.paymentOptionsFragment, resource.data as DonationOptionItem, donationViewModel.getUserData().value!!.name, { donationViewModel.resetDonationState() })
                        ?.also { it.show() }
            }
            else -> Unit
        }
    }

    /**
     * Installments and recurrence are reset before observing, so values left in the shared view
     * model from an earlier donation do not carry over.
     */
    private fun observeDonation() {
        donationViewModel.resetInstallments()
        donationViewModel.resetRecurrencePeriod()
        donationViewModel.getDonationDomainData().observe(viewLifecycleOwner, ::onDonationUiState)
    }

    /**
     * Only empty text counts as empty here; blank input goes on to the validity check.
     */
    private fun isCardNumberEmpty() = binding.paymentOptionsFragment.cardNumberEditText.text.toString().isEmpty()

    /**
     * The field is checked with CpfValidator on its raw text, with no unmasking.
     */
    private fun isCardNumberInvalid() = !CpfValidator.isValid(getCardNumber())

    private fun getCardNumber(): String {
        val rawValue = binding.paymentOptionsFragment.cardNumberEditText.text.toString()
        return rawValue
    }

    /**
     * The fragment needs a DonationType under DONATION_TYPE_ARGUMENT, and !! throws if it is
     * missing. PaymentOptionsState gets its values by position, and a null currency falls back to
     * Money.defaultCurrency().
     */
    private fun createPaymentType() =
        (requireArguments().getSerializable("DONATION_TYPE_ARGUMENT") as DonationType?)!!
            .let { donationType ->
                DonationPaymentOption(
                    id = donationType.id,
                    title = donationType.name,
                    paymentOptions = PaymentOptionsState(
                        donationType.paymentOptions.billet,
                        donationType.paymentOptions.creditCard,
                        donationType.paymentOptions.pixAvailable,
                        donationType.paymentOptions.installments,
                        donationType.isRecurrenceEnabled,
                        donationType.paymentOptions.showPixWarning,
                    ),
                    resourceUri = donationType.resourceUri,
                    currency = donationType.currency ?: Money.defaultCurrency(),
                )
            }

    // The unmasked input holds the amount in cents
    private fun getDonationValue() =
        MaskUtils.unmask(binding.infoValueFragment.moneyEditText.text.toString())
            .let { StringUtils.remove(it, "R") }
            .toDouble() / 100

    private fun requestPayment() {
        val userData = donationViewModel.getUserData().value
        // A user without an id gets the DialogUtils dialog with code 1111 instead of a payment
        // request.
        if (userData?.id == null) {
            DialogUtils.createDialog(requireActivity(), 1111).show()
        } else {
            when (donationViewModel.getPaymentTypeData().value!!) {
                PaymentTypeUI.BILLET -> Unit
                else -> Unit
            }
        }
    }

    private fun showValueForm() {
        binding.paymentInfoOptionsViewflipper.displayedChild = 0
    }

    /**
     * The credit card path needs a selected card and otherwise clears the selection. Other types
     * must pass the empty check and then the validity check before requestPayment runs.
     */
    private fun submitDonation() {
        when (donationViewModel.getPaymentTypeData().value!!) {
            PaymentTypeUI.CREDIT_CARD -> {
                if (creditCardAdapter.selectedCreditCard != null) {
                    requestPayment()
                } else {
                    creditCardAdapter.clearSelection()
                }
            }
            else -> if (isCardNumberEmpty()) {
                showCardNumberRequired(binding.paymentOptionsFragment)
            } else if (isCardNumberInvalid()) {
                showCardNumberInvalid(binding.paymentOptionsFragment)
            } else {
                requestPayment()
            }
        }
    }

    /**
     * The request code 2131 must match the one checked in onActivityResult.
     */
    private fun openAddCreditCard() = startActivityForResult(AddCreditCardActivity.createIntent(requireActivity()), 2131)

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The extra is null when no Intent is returned, so only an explicit true takes the refresh
        // path.
        val added = data?.getBooleanExtra("PARAM_CREDIT_CARD_ADDED", false)

        if ((requestCode == 2131) && (resultCode == Activity.RESULT_OK)) {
            // A saved card refreshes the list and goes back to the payment page. Otherwise the
            // card from PARAM_CREDIT_CARD_RESPONSE is added for this donation only.
            if (added == true) {
                creditCardViewModel.refreshCreditCards()
                binding.paymentInfoOptionsViewflipper.displayedChild = 1
            } else {
                val creditCard = data?.getSerializableExtra("PARAM_CREDIT_CARD_RESPONSE") as CreditCard
                creditCardViewModel.addCreditCardForSingleUse(creditCard)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets vector drawables be loaded from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // @formatter:off
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Back on the payment page returns to the amount page, and only on the amount page
                // does it close the sheet.
                if (binding.paymentInfoOptionsViewflipper.displayedChild == 1) {
                    showValueForm()
                } else {
                    super.onBackPressed()
                }
            }
        }.apply { setOnShowListener {
            // Expansion waits for the show listener because the bottom sheet view only exists once
            // the dialog is shown.
            expandBottomSheet(it)
        } }
        // @formatter:on
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = DataBindingUtil.inflate<FragmentDonationInfoBinding>(inflater, R.layout.fragment_donation_info, container, false).apply {
        binding = this

        // Must run before the listeners and observers, because onDonationUiState may call
        // setupCreditCardList, which reads this field.
        donationPaymentType = createPaymentType()

        viewModel = donationViewModel
        lifecycleOwner = this@DonationInfoFragment

        setupListeners()
        observeState()
        setupPaymentOptions()
        observeDonation()

        // Called last, after every listener and observer is attached.
        donationViewModel.startDonation(donationPaymentType)
    }.root

    private fun observeState() {
        donationViewModel.getDonationStateData().observe(viewLifecycleOwner) {
            onDonationResource(it)
        }
    }

    /**
     * Each helper binds a part of the payment options layout to the view model with the view's
     * lifecycle owner.
     */
    private fun setupPaymentOptions() {
        with(binding.paymentOptionsFragment) {
            this.setupInstallments(donationViewModel, viewLifecycleOwner)
            this.setupRecurrencePeriod(donationViewModel, viewLifecycleOwner)
            this.setupPaymentOptionsVisibility(donationViewModel, viewLifecycleOwner)
            this.setupBilletOption(donationViewModel, viewLifecycleOwner)
            this.setupPixOption(donationViewModel, viewLifecycleOwner)
            this.setupPaymentOptionsVisibility(donationViewModel, viewLifecycleOwner)
            this.setupDonationButtons(donationViewModel, viewLifecycleOwner)
        }
    }

    private fun setupCreditCardList() {
        // Applies the current donation's options to the layout before the card list adapter is
        // built.
        binding.paymentOptionsFragment.setupPaymentOptions(donationPaymentType)

        // The callback lets the card list open AddCreditCardActivity, and its result arrives in
        // onActivityResult.
        creditCardAdapter =
            binding.paymentOptionsFragment.setupCreditCardList(
                donationViewModel,
                creditCardViewModel,
                requireActivity(),
                viewLifecycleOwner,
                { openAddCreditCard() },
            )
    }

    private fun setupListeners() {
        binding.paymentOptionsFragment.backButton.setOnClickListener(::onBackToOptionsClick)
        binding.infoValueFragment.infoButton.setOnClickListener(::onInfoValueClick)
        binding.paymentOptionsFragment.recurrenceTypeRadioGroup.setOnCheckedChangeListener(::onPaymentRecurrenceChecked)
        binding.paymentOptionsFragment.donateButton.setOnClickListener(::onSubmitButtonClick)
        binding.paymentOptionsFragment.recurrenceCycleRadioGroup.setOnCheckedChangeListener(::onRecurrenceDayChecked)
        // The spinner reports choices through an item-click listener, not a selection listener.
        binding.paymentOptionsFragment.installmentsSpinner.onItemClickListener =
            AdapterView.OnItemClickListener(::onInstallmentSelected)
    }

    companion object

    private fun isValueEmpty(): Boolean = binding.infoValueFragment.moneyEditText.text.toString().isEmpty()
}
