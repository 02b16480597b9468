/*
 * Lists event ticket transactions in a paged RecyclerView and carries out the item actions the
 * list reports through TransactionActionListener: cancelling with confirmation, copying billet or
 * Pix digits, and opening ticket details. onCreate binds the view model, starts the first load and
 * wires the toolbar, list, loading dialog and cancel observer. InfiniteScrollListener asks for
 * further pages while the view model's cursor reports a next one. A successful cancel starts a new
 * instance of this screen with a flag and finishes the current one, and the new instance shows the
 * success message from that flag.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import analytics.AnalyticsEventBuilder
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.adapters.TicketDetailItemAdapter
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import colors.ColorHelper
import br.com.velrerix.databinding.EventTicketDetailDialogBinding
import br.com.velrerix.databinding.EventTransactionListActivityBinding
import decoration.SpaceItemDecoration
import viewbinding.viewBinding as dataBinding
import dialogs.ConfirmDialog as ConfirmationDialog
import dialogs.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import pagination.EndlessScrollListener
import paging.CursorHelper
import qrcode.QrCodeGenerator
import utils.KeyboardUtils as ClipboardHelper
import utils.MessageHelper

class EventTransactionListActivity : BaseColoredStatusBarActivity(), TransactionActionListener {
    private val binding: EventTransactionListActivityBinding by dataBinding(R.layout.event_transaction_list_activity)
    private val viewModel: EventTransactionListViewModel by viewModel()
    /**
     * Built in setupCancelDialog, which onCreate runs before observeCancelState, so the observer
     * always finds it set.
     */
    private lateinit var mCancelLoadingDialog: LoadingDialog
    /**
     * Set in setupRecyclerView; InfiniteScrollListener reaches it through the activity to show the
     * loading row.
     */
    private var adapter: EventTransactionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.vm = viewModel
        binding.lifecycleOwner = this
        viewModel.loadTransactions()
        setupToolbar()
        setupRecyclerView()
        // This must come before observeCancelState: if the LiveData already holds a value, observe
        // delivers it at once and the observer would touch an uninitialised lateinit dialog.
        setupCancelDialog()
        observeCancelState()
        showCanceledMessage()
    }

    override fun onResume() {
        super.onResume()
        // Sending the event from onResume reports a screen view every time the screen returns to
        // the foreground, not only when it is created.
        trackScreenView()
    }

    companion object {
        private const val EXTRAS_CANCELED =
            "br.com.velrerix.presentation.event.pages.transaction_list.eventTransactionListActivity.canceled_message"
        private const val EVENT_TICKET_DETAIL_FRAGMENT_TAG = "EVENT_TICKET_DETAIL_FRAGMENT_TAG"

        /**
         * Abre a activity [EventTransactionListActivity]
         */
        fun start(activity: Activity, canceled: Boolean = false) {
            // The boolean extra is what showCanceledMessage reads. A plain start passes false and
            // shows no message.
            activity.startActivity(
                Intent(
                    activity,
                    EventTransactionListActivity::class.java
                ).also {
                    it.putExtra(
                        EXTRAS_CANCELED,
                        canceled
                    )
                })
        }
    }

    /**
     * Registra o evento de visualização de tela
     */
    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            putString("screen_name", "event_ticket_list")
        }.send(this, "screen_view")
    }

    /**
     * Configura a toolbar da [EventTransactionListActivity]
     */
    private fun setupToolbar() {
        with(binding.toolbarDefault.toolbar) {
            setSupportActionBar(this)
            // The activity title is set after setSupportActionBar, so the toolbar, now the action
            // bar, shows it.
            this@EventTransactionListActivity.title = getString(R.string.event_ticket_list_toolbar_title)
        }
    }

    private fun setupRecyclerView() {
        adapter = EventTransactionAdapter(this, this)

        with(binding.transactionList.recyclerView) {
            val layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            this.layoutManager = layoutManager
            this.adapter = this@EventTransactionListActivity.adapter
            // The listener gets the same layout manager that the list uses, plus the activity, so
            // it can read the view model and the adapter.
            addOnScrollListener(InfiniteScrollListener(layoutManager, this@EventTransactionListActivity))
        }
    }

    private fun setupCancelDialog() {
        // The dialog cannot be dismissed by the user. Only the SUCCESS and ERROR branches of
        // observeCancelState close it.
        mCancelLoadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTexts(
                R.string.event_transaction_item_cancel_dialog_title,
                R.string.event_transaction_item_cancel_dialog_subtitle
            )
            .build()
    }

    override fun showCancelDialog(eventTransactionListModel: EventTransactionListModel) {
        ConfirmationDialog.Builder(this)
            .setCancelable(true)
            .setTexts(
                R.string.event_transaction_item_cancel_transaction_dialog_title,
                R.string.event_transaction_item_cancel_transaction_dialog_subtitle
            )
            .setPositiveButton(getString(R.string.event_transaction_item_cancel_transaction_dialog_confirm)) { dialog, _ ->
                dialog.dismiss()
                // The confirmation is dismissed before the request starts. Progress then comes
                // back only through cancelTransactionResultLiveData.
                viewModel.cancelTransaction(eventTransactionListModel.entity)
            }
            .setNegativeButton(getString(R.string.event_transaction_item_cancel_transaction_dialog_deny)) { dialog, _ ->
                dialog.dismiss()
            }
            .build().show()
    }

    private fun showCanceledMessage() {
        // Only an instance started with start(activity, true) shows the success message. This
        // happens after a cancel succeeds.
        if (intent.getBooleanExtra(EXTRAS_CANCELED, false)) {
            MessageHelper.showMessage(
                baseContext,
                binding.root,
                R.string.event_transaction_item_cancel_success
            )
        }
    }

    private fun observeCancelState() {
        viewModel.cancelTransactionResultLiveData.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    mCancelLoadingDialog.show()
                }
                Status.SUCCESS -> {
                    mCancelLoadingDialog.cancel()
                    // Instead of updating the list in place, a fresh instance is started with
                    // canceled set to true and this one is finished. The new onCreate reloads the
                    // transactions and shows the success message.
                    start(this, true)
                    finish()
                }
                Status.ERROR -> {
                    mCancelLoadingDialog.cancel()
                    MessageHelper.showMessage(
                        baseContext,
                        binding.root,
                        R.string.event_transaction_item_cancel_error
                    )
                }
                else -> Unit
            }
        }
    }

    private fun getWhiteColor() = ColorHelper.getColor(baseContext, R.color.white)

    private fun getSolidBlackColor() = ColorHelper.getColor(baseContext, R.color.solid_black)

    override fun copyBilletDigits(eventTransactionListModel: EventTransactionListModel) {
        ClipboardHelper.copy(
            baseContext,
            getString(R.string.payment_billet_success_hint_barcode),
            eventTransactionListModel.billetDigitsRaw
        )
        // The flag turns on at once and the task turns it off when its two seconds end. For
        // example, a copy at 0 ms resets it at 2000 ms, and each copy starts its own timer.
        eventTransactionListModel.digitsCopied.setValue(true)
        CopyBilletDigitsTask(eventTransactionListModel).start()
    }

    override fun copyPixDigits(eventTransactionListModel: EventTransactionListModel) {
        ClipboardHelper.copy(
            baseContext,
            getString(R.string.payment_pix_success_hint_copy_barcode_full_string),
            eventTransactionListModel.pixDigits
        )
        // This uses the same digitsCopied flag and the same two-second reset as the billet copy.
        eventTransactionListModel.digitsCopied.setValue(true)
        CopyPixDigitsTask(eventTransactionListModel).start()
    }

    /**
     * A public entry point that only forwards to openEventTicketDetail. openTicketSelection uses
     * it for the single-ticket case.
     */
    fun openTicketDetail(model: EventTransactionListModel) {
        openEventTicketDetail(model)
    }

    override fun openEventTicketDetail(eventTicketTransactionModel: EventTransactionListModel) {
        // Each call inflates a new binding, so every detail dialog has its own views and its own
        // list adapter.
        val dialogBinding = EventTicketDetailDialogBinding.inflate(layoutInflater)
        AlertDialog.Builder(this).run {
            setView(dialogBinding.root)

            dialogBinding.model = eventTicketTransactionModel
            dialogBinding.lifecycleOwner = this@EventTransactionListActivity

            with(dialogBinding.ticketInfoList) {
                addItemDecoration(SpaceItemDecoration(0, 12))
                val linearLayoutManager =
                    LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                layoutManager = linearLayoutManager
                adapter = TicketDetailItemAdapter()
            }

            // Only when the model has a selectedTicket: the ticket is wrapped as an
            // EventTicketModel and given to both the model and the view model. The model also gets
            // a retry callback bound to viewModel::loadBuyerInfoList. Without a selected ticket,
            // none of these are touched.
            eventTicketTransactionModel.selectedTicket?.let { ticket ->
                val selectedTicket = EventTicketModel(ticket)
                eventTicketTransactionModel.selectedTicketModel.setValue(selectedTicket)
                viewModel.setEventTicket(selectedTicket)
                eventTicketTransactionModel.retryLoadingBuyerInfoList =
                    viewModel::loadBuyerInfoList
            }

            val dataColor = getWhiteColor()
            val bgColor = getSolidBlackColor()
            // With a code, a 512 by 512 QR bitmap is drawn from it using the solid black and white
            // colours. Without one, the image view is left as inflated.
            eventTicketTransactionModel.code?.let { code ->
                val barCode = QrCodeGenerator.from(code)
                    .withSize(512, 512)
                    .withColors(bgColor, dataColor)
                    .toBitmap()
                dialogBinding.codeImage.setImageBitmap(barCode)
            }

            // The dialog is created before it is shown so its dismiss can be stored in
            // closeDialog. Each open replaces that callback, so it always targets the latest
            // dialog.
            val dialog = create()

            eventTicketTransactionModel.closeDialog = { dialog.dismiss() }

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }

    override fun openTicketSelection(eventTransactionListModel: EventTransactionListModel) {
        // Exactly one ticket selects index 0 and opens the detail dialog directly. Zero tickets,
        // several tickets or a null ticketList value all open the paging
        // EventTicketsDialogFragment.
        if (eventTransactionListModel.ticketList.value?.size == 1) {
            eventTransactionListModel.selectedTicketPos = 0
            openTicketDetail(eventTransactionListModel)
        } else {
            EventTicketsDialogFragment.create(eventTransactionListModel).show(
                supportFragmentManager,
                EVENT_TICKET_DETAIL_FRAGMENT_TAG
            )
        }
    }

    /**
     * Carrega a próxima página de transações quando houver mais itens
     */
    class InfiniteScrollListener(
        manager: LinearLayoutManager,
        private val activity: EventTransactionListActivity
    ) : EndlessScrollListener(manager) {
        /**
         * The page and totalItemsCount arguments are ignored; only the view model's cursor
         * decides. When a next page exists, the loading row is shown before the request so it is
         * visible while the request runs.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            if (CursorHelper.hasNextPage(activity.viewModel.currentPageCursor)) {
                activity.adapter?.showLoading()
                activity.viewModel.loadMoreTransactions()
            }
        }
    }

    class CopyPixDigitsTask(private val eventTransactionListModel: EventTransactionListModel) {
        fun start() {
            // A two-second timer whose one-second ticks do nothing. Only onFinish matters, and it
            // clears the copied flag.
            object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    eventTransactionListModel.digitsCopied.setValue(false)
                }
            }.start()
        }
    }

    class CopyBilletDigitsTask(private val eventTransactionListModel: EventTransactionListModel) {
        fun start() {
            // This is the same two-second reset of digitsCopied, started after a billet copy.
            object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    eventTransactionListModel.digitsCopied.setValue(false)
                }
            }.start()
        }
    }
}
