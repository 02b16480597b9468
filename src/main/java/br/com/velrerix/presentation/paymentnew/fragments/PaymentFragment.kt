/*
 * Runs a multi-step payment screen from a PaymentViewModel shared with the host activity. The
 * first step is chosen from the view model's params, and LiveData observers then switch the step
 * view, copy a selected text to the clipboard, fill the donation and installment lists, and open
 * or close a credit-card sheet. The sheet's BottomSheetBehavior is read once in setupBottomSheet
 * and detached. showBottomSheet puts it back when progress turns true, and hideBottomSheet hides
 * it; bottomSheetCallback then swaps in a scrolling behavior. All observers are registered in
 * onViewCreated against viewLifecycleOwner, so they stop when the view is destroyed.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment2
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.hideKeyboard
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.live.detail.donation.DonationPaymentOptionAdapter
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import creditcard.CreditCardAdapter
import br.com.velrerix.databinding.FragmentPaymentBinding
import decoration.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource as Resource2
import util.ClipboardUtils
import utils.KeyboardUtils
import utils.MessageHelper

class PaymentFragment : BaseFragment2() {
    private lateinit var binding: FragmentPaymentBinding
    /**
     * Built in setupCreditCardList; tapping a card only calls viewModel.showProgress.
     */
    private var creditCardAdapter: CreditCardAdapter? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Null until setupBottomSheet runs; until then showBottomSheet and hideBottomSheet do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so other fragments of that
     * activity see the same state.
     */
    private val viewModel: PaymentViewModel by sharedViewModel()

    /**
     * Lazy, so the adapter is built on first use; a chosen option goes to
     * viewModel.selectDonationOption.
     */
    private val donationOptionsAdapter by lazy {
        DonationPaymentOptionAdapter(viewModel::selectDonationOption)
    }

    /**
     * Given to AppUpdateChecker in observeAppUpdate; both callbacks show their message on
     * binding.root, so they need the view to exist.
     */
    private val appUpdateListener =
        object : AppUpdateListener {
            override fun onUpdateNotAllowed() {
                MessageHelper.show(requireContext(), binding.root, R.string.app_update_not_allowed)
            }

            override fun onUpdateNotAvailable() {
                MessageHelper.show(requireContext(), binding.root, R.string.app_update_not_available)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentBinding.inflate(inflater)
        // Setting the lifecycle owner lets LiveData used in the layout expressions update the
        // views; executePendingBindings applies the bound view model now instead of on the next
        // frame.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.executePendingBindings()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears the amount every time the fragment resumes, then flushes the bindings so the
        // empty text shows at once.
        viewModel.amountText.set("")
        binding.executePendingBindings()
    }

    /**
     * Order matters: setupPaymentStep sets a first child that observePaymentStep may replace.
     * setupBottomSheet must run before observeSheetVisibility, so a progress value delivered on
     * registration finds the behavior set.
     */
    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTopBackground()
        setupPaymentStep()
        observePaymentStep()
        observeBackRequest()
        observeBarcode()
        setupCreditCardList()
        setupAddCardButton()
        setupBottomSheet()
        updateCoreBackground()
        observeSheetVisibility()
        observeLoadStatus()
        observeDonationOptions()
        setupDonationList()
        observeDonationState()
        observeAppUpdate()
    }

    /**
     * Picks the surface drawable when params.isSurfaceStyle is true, otherwise the background
     * drawable; updateTopBackground makes the same choice for the header.
     */
    private fun updateCoreBackground() {
        val sheetBackgroundColor =
            if (viewModel.params.isSurfaceStyle) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_surface)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_background)
            }

        binding.paymentCoreFragment.paymentCreditCardAddContent.background = sheetBackgroundColor
    }

    private fun updateTopBackground() {
        val topBackgroundColor =
            if (viewModel.params.isSurfaceStyle) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_surface)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_background)
            }

        binding.paymentHeader.headerContent.background = topBackgroundColor
    }

    private fun setupDonationList() {
        val donationListSpacing =
            resources.getDimensionPixelSize(R.dimen.padding_or_margin_large)

        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        binding.paymentDonationOptions.donationOptionsList.apply {
            addItemDecoration(
                SpacingItemDecoration(0, donationListSpacing)
            )
            adapter = donationOptionsAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws if the view has no such behavior in a CoordinatorLayout.
        // The behavior is then cleared from the params and the view hidden, so it is not a sheet
        // until showBottomSheet puts the same instance back.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.paymentCoreFragment.paymentCreditCardAddContent)

        (binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams as CoordinatorLayout.LayoutParams).apply {
            behavior = null

            binding.paymentCoreFragment.paymentCreditCardAddContent.hide()
        }
    }

    private fun setupCreditCardList() {
        creditCardAdapter =
            CreditCardAdapter(requireContext()) {
                viewModel.showProgress()
            }

        binding.paymentCoreFragment.creditCardList.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = creditCardAdapter
        }
    }

    private fun showBottomSheet() {
        // Reattaches the stored behavior, makes it non-hideable with an unlimited peek height and
        // expands it.
        bottomSheetBehavior?.let {
            (binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                it
            binding.paymentCoreFragment.paymentCreditCardAddContent.show()

            it.isHideable = false
            it.peekHeight = Integer.MAX_VALUE
            it.state = BottomSheetBehavior.STATE_EXPANDED

            // The measured header height is 0 if the header has not been laid out yet.
            val topViewHeight = binding.paymentCoreFragment.paymentCoreHeader.measuredHeight
            // measure(0, 0) passes UNSPECIFIED for both sides, so the content reports its natural
            // size. The sheet height is the larger value, e.g. content 400 px and header 600 px
            // give 600 px.
            binding.paymentCoreFragment.paymentCreditCardAddContent.measure(0, 0)
            val childHeight = binding.paymentCoreFragment.paymentCreditCardAddContent.measuredHeight
            val totalHeight = maxOf(childHeight, topViewHeight)

            val layoutParams = binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams
            layoutParams.height = totalHeight
            binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams = layoutParams
            binding.paymentCoreFragment.paymentCreditCardAddContent.requestLayout()
        }
    }

    private fun hideBottomSheet() {
        // The sheet must be hideable before STATE_HIDDEN can be set.
        bottomSheetBehavior?.let {
            it.isHideable = true
            it.state = BottomSheetBehavior.STATE_HIDDEN
            it.addBottomSheetCallback(bottomSheetCallback)
            val layoutParams = binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams
            // Resets the fixed height set by showBottomSheet back to MATCH_PARENT.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams = layoutParams

            binding.paymentCoreFragment.paymentCreditCardAddContent.requestLayout()
        }
    }

    private fun handlePaymentStep(step: PaymentStep) {
        // Depends on PaymentStep's declaration order matching the flipper's children: a step with
        // ordinal 2 shows the third child.
        binding.paymentStepFlipper.displayedChild = step.ordinal

        when (step) {
            PaymentStep.CHOOSE_PAYMENT_FORM -> {
                KeyboardUtils.hideKeyboard(requireActivity(), binding.root)
                // Subscribes again to the installment options, which exist only if paymentModel
                // has billing by the time this step is shown.
                observeDonationOptions()
            }

            else -> Unit
        }
    }

    private fun setupPaymentStep() {
        // needsLoadOptions is checked first, so it wins over hasValue; CHOOSE_PAYMENT_FORM is used
        // only when neither holds.
        val step =
            when {
                viewModel.params.needsLoadOptions() -> PaymentStep.LOAD_OPTIONS
                viewModel.params.hasValue() -> PaymentStep.DEFINE_VALUE
                else -> PaymentStep.CHOOSE_PAYMENT_FORM
            }

        binding.paymentStepFlipper.displayedChild = step.ordinal
    }

    private fun observeLoadStatus() {
        viewModel.cardState.observe(viewLifecycleOwner) {
            // A null state has no status and falls to the else branch. SUCCESS resets the view
            // model and clears the card form.
            when (it?.status) {
                Status.SUCCESS -> {
                    viewModel.reset()
                    binding.paymentCoreFragment.creditCardForm.clear()
                }

                Status.LOADING -> hideKeyboard()
                else -> Unit
            }
        }
    }

    private fun observeBarcode() {
        viewModel.selectedOptionText.observe(viewLifecycleOwner) {
            // Only non-null text is copied, labelled with the barcode hint string.
            it?.let {
                ClipboardUtils.copy(
                    requireContext(),
                    getString(R.string.payment_billet_success_hint_barcode),
                    it
                )

                // After 3 seconds the value is set back to null. This runs the observer again and
                // skips the let; the 1-second ticks do nothing. postValue can be called from any
                // thread.
                object : CountDownTimer(3000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // no-op
                    }

                    override fun onFinish() {
                        viewModel.selectedOptionText.postValue(null)
                    }
                }.start()
            }
        }
    }

    private fun observeSheetVisibility() {
        viewModel.progress.observe(viewLifecycleOwner) {
            // False first drops any registered back-press callback, then hides the sheet.
            if (it) showBottomSheet()
            else {
                backPressedCallback?.remove()
                backPressedCallback = null
                hideBottomSheet()
            }
        }
    }

    private fun observeDonationState() {
        viewModel.donationOptions.observe(viewLifecycleOwner) {
            // Loading hides the keyboard, Success shows the list, a null value leaves the screen
            // through the activity's back handling, and any other state is ignored.
            when (it) {
                is Resource2.Loading -> hideKeyboard()
                is Resource2.Success -> {
                    donationOptionsAdapter.submitList(it.data)
                }

                null -> requireActivity().onBackPressed()
                else -> Unit
            }
        }
    }

    private fun observeDonationOptions() {
        // Nothing is registered if paymentModel, its billing or its installmentOptions is null at
        // call time. Each emission builds a new ArrayAdapter for the autocomplete input and sets
        // its list selection to the first entry.
        viewModel.paymentModel.value?.billing?.installmentOptions?.observe(viewLifecycleOwner) { values ->
            ArrayAdapter(
                requireContext(),
                R.layout.item_autocomplete_textview_donnation,
                values
            ).apply {
                binding.paymentCoreFragment.donationValueInput.setAdapter(this)
                binding.paymentCoreFragment.donationValueInput.setListSelection(0)
            }
        }
    }

    private fun observeBackRequest() {
        // A true reload value closes the screen through the activity's back handling; false does
        // nothing.
        viewModel.reload.observe(viewLifecycleOwner) {
            if (it) {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun observePaymentStep() {
        viewModel.step.observe(viewLifecycleOwner) {
            handlePaymentStep(it)
        }
    }

    private fun observeAppUpdate() {
        // Each true value starts a new AppUpdateChecker, whose result reaches appUpdateListener.
        viewModel.confirmEnabled.observe(viewLifecycleOwner) {
            if (it) {
                AppUpdateChecker(requireActivity(), appUpdateListener).check()
            }
        }
    }

    /**
     * Public hook for outside callers: tells the view model, then hides the sheet directly.
     */
    fun onCloseSheet() {
        viewModel.dismissProgress()
        hideBottomSheet()
    }

    private fun setupAddCardButton() {
        binding.paymentCoreFragment.addCreditCardButton.setOnClickListener {
            // If the form yields no card, the click is ignored.
            binding.paymentCoreFragment.creditCardForm.realCreditCard?.let {
                viewModel.addCreditCard(it)
            }
        }
    }

    /**
     * Declared last but only used through hideBottomSheet, which runs after the fragment is built.
     */
    private val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // Once fully hidden: peek height becomes 0, the keyboard closes, and
                // ScrollingViewBehavior replaces the sheet behavior, so the content lays out as a
                // scrolling view until showBottomSheet reattaches the stored sheet behavior.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    BottomSheetBehavior.from(bottomSheet).peekHeight = 0

                    hideKeyboard()

                    (binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                        AppBarLayout.ScrollingViewBehavior()

                    binding.paymentCoreFragment.paymentCreditCardAddContent.hide()
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
                // no-op
            }
        }
}
