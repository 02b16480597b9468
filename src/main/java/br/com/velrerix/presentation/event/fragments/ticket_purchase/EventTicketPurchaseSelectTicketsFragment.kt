/*
 * Shows the ticket selection step of an event ticket purchase. onCreateView inflates the binding
 * and gives it the two activity-shared view models. onViewCreated then attaches a vertical list
 * and starts observing the purchase view model's ticket models. Each list it emits is mapped to
 * ticket-type items and passed, with a single currency name, to an adapter created on first use.
 * The binding is lateinit, so it can only be used after onCreateView, which the fragment lifecycle
 * runs before onViewCreated.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.presentation.event.adapters.TicketListAdapter
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import adapter.TicketPurchaseAdapter
import e4.TicketMapper as TicketTypeMapper
import br.com.velrerix.databinding.EventTicketPurchaseSelectTicketsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventTicketPurchaseSelectTicketsFragment : Fragment() {

    private lateinit var binding: EventTicketPurchaseSelectTicketsBinding

    /**
     * Koin's sharedViewModel resolves these from the host activity, so other fragments of the same
     * activity get the same instances and state.
     */
    private val ticketPurchaseViewModel: EventTicketPurchaseViewModel by sharedViewModel()
    private val paymentViewModel: PaymentViewModel by sharedViewModel()

    private var adapter: TicketPurchaseAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeTicketList()
    }

    private fun updateTicketList(list: List<EventTicketPurchaseModel>?) {
        // A null emission is ignored and changes nothing.
        if (list == null) {
            return
        }

        // Created on the first non-null list and reused for later emissions.
        if (adapter == null) {
            adapter = TicketPurchaseAdapter(requireContext())
        }

        val ticketTypes = list.map { it.ticketType }
        val ticketTypeItems = TicketTypeMapper().map(ticketTypes)
        // The currency of the first ticket is used for the whole list
        val currencyName = list.firstOrNull()?.ticketType?.price?.currency?.name

        adapter?.bind(ticketTypeItems, currencyName)
    }

    private fun observeTicketList() {
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed, so
        // updates never reach a dead binding.
        ticketPurchaseViewModel.ticketPurchaseModels.observe(viewLifecycleOwner) {
            updateTicketList(it)
        }
    }

    private fun setupRecyclerView() {
        // Row callbacks are forwarded to the purchase view model's notifyTicketListObserver.
        val selectedTicketsAdapter =
            TicketListAdapter(ticketPurchaseViewModel::notifyTicketListObserver)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        }.adapter = selectedTicketsAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventTicketPurchaseSelectTicketsBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(ticketPurchaseViewModel)
            setPaymentViewModel(paymentViewModel)
        }

        return binding.root
    }
}
