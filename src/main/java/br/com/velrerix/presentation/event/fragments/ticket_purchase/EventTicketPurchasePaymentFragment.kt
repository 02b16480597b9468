/*
 * Shows a ticket summary list, hosts a payment form and turns the chosen payment into a ticket
 * purchase. Each non-null payment summary from the shared payment view model starts a SafetyNet
 * reCAPTCHA check, and a valid token is passed with the payment to buyTicket. A null summary while
 * confirm is enabled requests the purchase without payment data. The captchaSent flag is shared by
 * the token handler and the purchase-status observer, so only one token-backed purchase is
 * requested until the last one ends in SUCCESS or ERROR. Both view models are shared through Koin,
 * so the hosted PaymentFragment and this fragment work on the same state.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.databinding.EventTicketPurchasePaymentBinding
import br.com.velrerix.presentation.event.adapters.EventTicketResumeAdapter
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import payment.PaymentData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import utils.MessageHelper
import resource.Resource

class EventTicketPurchasePaymentFragment : Fragment() {
    private val eventTicketPurchaseViewModel: EventTicketPurchaseViewModel by sharedViewModel()
    private val paymentViewModel: PaymentViewModel by sharedViewModel()

    private lateinit var binding: EventTicketPurchasePaymentBinding

    private lateinit var eventTicketResumeAdapter: EventTicketResumeAdapter

    /**
     * Set after a purchase is requested in handleRecaptchaResponse and cleared in
     * handlePurchaseStatus.
     */
    private var captchaSent = false

    private fun verifyRecaptcha(selectedPayment: PaymentData) {
        // The success and failure listeners are scoped to the activity, so the Tasks API drops
        // them when it stops; the cancel listener has no such scope.
        SafetyNet.getClient(requireActivity())
            .verifyWithRecaptcha("RECAPTCHA_SITE_KEY_PLACEHOLDER")
            .addOnSuccessListener(requireActivity()) { response ->
                handleRecaptchaResponse(selectedPayment, response)
            }
            .addOnCanceledListener {
                onRecaptchaCanceled()
            }
            .addOnFailureListener(requireActivity()) { error ->
                handleRecaptchaFailure(error)
            }
    }

    private fun handleRecaptchaResponse(
        selectedPayment: PaymentData,
        response: SafetyNetApi.RecaptchaTokenResponse
    ) {
        val tokenResult = response.tokenResult
        // A null or empty token, or a request already in flight, ends here with nothing bought;
        // for example, a second summary emission while the first purchase is pending finds
        // captchaSent true and is ignored.
        if (tokenResult.isNullOrEmpty().not() && captchaSent.not()) {
            eventTicketPurchaseViewModel.buyTicket(selectedPayment, tokenResult)
            captchaSent = true
        }
    }

    private fun onRecaptchaCanceled() {
    }

    private fun handleRecaptchaFailure(error: Exception) {
        // A timed-out check gets the reproved message, and any other failure, including non-API
        // exceptions, gets the generic captcha error.
        if (error is ApiException && error.status == Status.RESULT_TIMEOUT) {
            MessageHelper.showMessage(
                requireContext(),
                binding.root,
                R.string.payment_captcha_reproved
            )
        } else {
            MessageHelper.showMessage(
                requireContext(),
                binding.root,
                R.string.payment_captcha_error
            )
        }
    }

    private fun observeTicketStatus() {
        eventTicketPurchaseViewModel.buyTicketStateLiveData.observe(viewLifecycleOwner) { status ->
            handlePurchaseStatus(status)
        }
    }

    private fun handlePurchaseStatus(status: Resource<*>) {
        // Only SUCCESS and ERROR clear the flag, so while a purchase is in any other state, new
        // tokens are still ignored.
        when (status.status) {
            br.com.velrerix.presentation.model.Status.SUCCESS -> captchaSent = false
            br.com.velrerix.presentation.model.Status.ERROR -> captchaSent = false
            else -> {}
        }
    }

    private fun observePaymentData() {
        paymentViewModel.paymentSummary.observe(viewLifecycleOwner) { paymentSummary ->
            handlePaymentChange(paymentSummary)
        }
    }

    private fun handlePaymentChange(paymentSummary: PaymentData?) {
        if (paymentSummary != null) {
            verifyRecaptcha(paymentSummary)
        } else {
            // Switching confirm off right after buying means a repeated null emission does not
            // request a second purchase.
            if (paymentViewModel.mutableConfirmEnabled.value == true) {
                eventTicketPurchaseViewModel.buyTicket(null, "")
                paymentViewModel.mutableConfirmEnabled.value = false
            }
        }
    }

    private fun showPaymentFragment() {
        // Each call adds a new PaymentFragment through the parent's fragment manager rather than a
        // child manager.
        parentFragmentManager.beginTransaction()
            .add(
                R.id.event_ticket_purchase_payment_payment_fragment,
                PaymentFragment()
            )
            .commit()
    }

    private fun setupRecyclerView() {
        eventTicketResumeAdapter = EventTicketResumeAdapter()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context, LinearLayoutManager.VERTICAL, false
            )
            adapter = eventTicketResumeAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding gets the view lifecycle owner and both view models, so LiveData used in the
        // layout expressions updates while the view is alive.
        binding = EventTicketPurchasePaymentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            eventTicketPurchaseViewModel = this@EventTicketPurchasePaymentFragment.eventTicketPurchaseViewModel
            paymentViewModel = this@EventTicketPurchasePaymentFragment.paymentViewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached after the views are set up, so handlers that use binding.root or
        // the adapter find them already initialised.
        showPaymentFragment()
        setupRecyclerView()
        observePaymentData()
        observeTicketStatus()
    }
}
