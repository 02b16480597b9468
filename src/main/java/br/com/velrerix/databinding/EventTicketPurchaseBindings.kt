/*
 * Declares the bindings for the ticket purchase flow: the activity with its stepper and pager, the
 * ticket selection page, one ticket type row, the ticket info page, the payment page and the
 * billet dialog. Bindings that extend LiveDataBinding store a model through a setter that calls
 * rebind, and their executeBindings observes live data to fill lists and totals. The others only
 * hold views, or set a click listener when their view model is assigned. Each page moves on by
 * calling navigate on EventTicketPurchaseViewModel: selection's next sends INFORMATION_FRAGMENT,
 * the info page's next sends PAYMENT_FRAGMENT, and buy sends BUY_TICKETS.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.PagingViewPager
import br.com.velrerix.presentation.base.components.StepperView
import br.com.velrerix.presentation.event.adapters.EventTicketResumeAdapter
import br.com.velrerix.presentation.event.model.EventTicketTypeQuantityModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.widgets.AmountPicker
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent
import listdata.TicketsSetter

/** Binding of layout/event_ticket_purchase_activity.xml: the purchase's steps and their pages. */
class EventTicketPurchaseActivityBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    /**
     * The toolbar is an included layout, so its own binding is built with bind on the view found
     * by id.
     */
    @JvmField val toolbarDefault: ToolbarDefaultBinding = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    @JvmField val stepper: StepperView = root.findViewById(R.id.stepper)
    @JvmField val pager: PagingViewPager = root.findViewById(R.id.pager)
    /**
     * This is a plain property with no rebind, so setting it changes no view.
     */
    var viewModel: EventTicketPurchaseViewModel? = null
}

/**
 * Binding of layout/event_ticket_purchase_select_tickets_fragment.xml: the event's ticket types (fed to
 * the list's [TicketsSetter]), the total, and "next", which goes to the tickets' forms.
 */
class EventTicketPurchaseSelectTicketsBinding(component: DataBindingComponent?, root: View) : LiveDataBinding(component, root) {
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val eventTicketPurchaseTotal: TextView = root.findViewById(R.id.event_ticket_purchase_total)
    @JvmField val eventTicketPurchaseSelectNext: Button = root.findViewById(R.id.event_ticket_purchase_select_next)

    private var viewModel: EventTicketPurchaseViewModel? = null
    private var paymentViewModel: PaymentViewModel? = null

    /**
     * rebind after storing makes executeBindings wire the next button and the observers to the new
     * model. A null model stops at the early return.
     */
    fun setViewModel(viewModel: EventTicketPurchaseViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    fun setPaymentViewModel(paymentViewModel: PaymentViewModel?) {
        this.paymentViewModel = paymentViewModel
    }

    @Suppress("UNCHECKED_CAST")
    override fun executeBindings() {
        val shown = viewModel ?: return
        eventTicketPurchaseSelectNext.setOnClickListener { shown.navigate(EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT, null) }
        // The adapter is reached through TicketsSetter with an unchecked cast, so any adapter that
        // implements it receives the list. A null list arrives as empty, and when no such adapter
        // is set the values are dropped.
        observe(shown.ticketTypes) { (recyclerView.adapter as? TicketsSetter<List<EventTicketTypeQuantityModel>>)?.setTickets(it.orEmpty()) }
        // Each new total text replaces the label's text, and a null value leaves the label empty.
        observe(shown.totalPriceText) { eventTicketPurchaseTotal.text = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            inflateInternal<EventTicketPurchaseSelectTicketsBinding>(inflater, R.layout.event_ticket_purchase_select_tickets_fragment, null, false, DataBindingUtil.getDefaultComponent())
    }
}

/** Binding of layout/event_ticket_type_item.xml: a ticket type, its price and date, and how many are taken. */
class ItemEventTicketBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    /**
     * ticketView is the root itself, not a child found by id.
     */
    @JvmField val ticketView: View = root
    @JvmField val titleView: TextView = root.findViewById(R.id.title_view)
    @JvmField val priceView: TextView = root.findViewById(R.id.price_view)
    @JvmField val statusView: TextView = root.findViewById(R.id.status_view)
    @JvmField val dateView: TextView = root.findViewById(R.id.date_view)
    @JvmField val amountPicker: AmountPicker = root.findViewById(R.id.amount_picker)
    @JvmField val eventTicketTypeSmallGroupsComponent: SmallGroupTagComponent = root.findViewById(R.id.event_ticket_type_small_groups_component)

    var item: EventTicketTypeQuantityModel? = null
        set(value) {
            // The value is stored first. A null item or a null ticketType then returns before any
            // view is touched, so the row keeps the previous type's texts while item already holds
            // the new value.
            field = value
            val type = value?.ticketType ?: return
            titleView.text = type.name
            // The price is shown exactly as its toString gives it.
            priceView.text = type.price.toString()
            statusView.text = type.status
            dateView.text = type.date
        }

    companion object {
        /**
         * Unlike the page bindings, this inflate takes a parent and an attach flag, so a row can
         * be inflated against the list it belongs to.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateInternal<ItemEventTicketBinding>(inflater, R.layout.event_ticket_type_item, parent, attach, DataBindingUtil.getDefaultComponent())
    }
}

/** Binding of layout/event_ticket_purchase_ticket_info_fragment.xml: each ticket's form, and "next", which goes to the payment. */
class FragmentEventTicketPurchaseTicketInfoBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val ticketsContainer: LinearLayout = root.findViewById(R.id.tickets_container)
    @JvmField val eventTicketPurchaseInfoNext: Button = root.findViewById(R.id.event_ticket_purchase_info_next)

    var viewModel: EventTicketPurchaseViewModel? = null
        set(value) {
            field = value
            // The listener captures the value just set, and a later assignment replaces it. When
            // the value is null, a tap does nothing.
            eventTicketPurchaseInfoNext.setOnClickListener { value?.navigate(EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT, null) }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            inflateInternal<FragmentEventTicketPurchaseTicketInfoBinding>(inflater, R.layout.event_ticket_purchase_ticket_info_fragment, null, false, DataBindingUtil.getDefaultComponent())
    }
}

/**
 * Binding of layout/event_ticket_purchase_payment_fragment.xml: the tickets taken (fed to the list's
 * [EventTicketResumeAdapter]), the total, the payment sheet's container and "buy".
 */
class EventTicketPurchasePaymentBinding(component: DataBindingComponent?, root: View) : LiveDataBinding(component, root) {
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val eventTicketPurchasePaymentTotal: TextView = root.findViewById(R.id.event_ticket_purchase_payment_total)
    @JvmField val eventTicketPurchasePaymentBuy: Button = root.findViewById(R.id.event_ticket_purchase_payment_buy)

    var eventTicketPurchaseViewModel: EventTicketPurchaseViewModel? = null
        set(value) {
            field = value
            // rebind after storing lets executeBindings wire buy and the observers.
            // paymentViewModel below has no custom setter, so assigning it triggers no rebind.
            rebind()
        }

    var paymentViewModel: PaymentViewModel? = null

    override fun executeBindings() {
        val shown = eventTicketPurchaseViewModel ?: return
        eventTicketPurchasePaymentBuy.setOnClickListener { shown.navigate(EventTicketPurchaseNavigationOptions.BUY_TICKETS, null) }
        // Each ticketUnits list replaces the EventTicketResumeAdapter's items, with null becoming
        // an empty list. Without that adapter the list is ignored.
        observe(shown.ticketUnits) { (recyclerView.adapter as? EventTicketResumeAdapter)?.setItems(it.orEmpty()) }
        observe(shown.totalPriceText) { eventTicketPurchasePaymentTotal.text = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            inflateInternal<EventTicketPurchasePaymentBinding>(inflater, R.layout.event_ticket_purchase_payment_fragment, null, false, DataBindingUtil.getDefaultComponent())
    }
}

/**
 * Binding of layout/event_ticket_purchase_billet_item.xml: a purchase left to pay by billet, its
 * digits to copy ("copied" for a moment) and "close".
 */
class EventTicketPurchaseSuccessBinding(component: DataBindingComponent?, root: View) : LiveDataBinding(component, root) {
    @JvmField val eventTicketPurchaseBilletMessage: TextView = root.findViewById(R.id.event_ticket_purchase_billet_message)
    @JvmField val eventTicketPurchaseBilletDigits: TextView = root.findViewById(R.id.event_ticket_purchase_billet_digits)
    @JvmField val eventTicketPurchaseBilletCopy: Button = root.findViewById(R.id.event_ticket_purchase_billet_copy)
    @JvmField val eventTicketPurchaseBilletClose: Button = root.findViewById(R.id.event_ticket_purchase_billet_close)

    var model: EventTransactionModel? = null
        set(value) {
            field = value
            rebind()
        }

    override fun executeBindings() {
        val shown = model ?: return
        // The message comes from the model's entity and the digits from billetDigitsRaw. Both are
        // set once per rebind, not observed.
        eventTicketPurchaseBilletMessage.text = shown.entity.message
        eventTicketPurchaseBilletDigits.text = shown.billetDigitsRaw
        eventTicketPurchaseBilletCopy.setOnClickListener { shown.copyCode() }
        eventTicketPurchaseBilletClose.setOnClickListener { shown.closeDialog() }
        // The copy button's label follows digitsCopied. True shows the copied text; false or null
        // shows the copy prompt.
        observe(shown.digitsCopied) { copied ->
            eventTicketPurchaseBilletCopy.setText(if (copied == true) R.string.event_transaction_item_copied else R.string.event_ticket_purchase_copy_code)
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            inflateInternal<EventTicketPurchaseSuccessBinding>(inflater, R.layout.event_ticket_purchase_billet_item, null, false, DataBindingUtil.getDefaultComponent())
    }
}
