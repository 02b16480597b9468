/*
 * Shows the details of one ticket from an event transaction: it reads a serialized model and a
 * ticket index from its arguments, fills the labels and draws a QR code only when the model allows
 * it and a selected ticket exists. onCreateView inflates the binding, restores the arguments, then
 * binds the data, sets up the buyer list and clicks, and observes the view model's buyer info
 * resource. That resource's status switches the loading and retry views. The back button hands the
 * selected ticket back to the view model in list mode, and close dismisses the parent dialog.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.adapters.BuyerInfoAdapter
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import resource.Resource
import br.com.velrerix.databinding.EventTicketDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import qrcode.QrCodeGenerator

class EventTicketDetailFragment : Fragment() {
    private val viewModel by viewModel<EventTransactionListViewModel>()
    private lateinit var binding: EventTicketDetailBinding
    private lateinit var eventTransactionListModel: EventTransactionListModel
    /**
     * Defaults to 0 and is replaced by the argument value; it is also the index used to pick the
     * ticket again on the back click.
     */
    private var selectedTicketPosition = 0
    private lateinit var ticketInfoAdapter: BuyerInfoAdapter

    companion object {
        private const val EVENT_TICKET_MODEL_ID_KEY = "EVENT_TICKET_MODEL_ID"
        private const val SELECTED_TICKET_POSITION_KEY = "SELECTED_TICKET_POSITION"

        /**
         * The model goes in with putSerializable, so it must be Serializable; the keys match the
         * ones read in onCreateView.
         */
        fun newInstance(eventTransactionListModel: EventTransactionListModel, selectedTicketPosition: Int) =
            EventTicketDetailFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable(EVENT_TICKET_MODEL_ID_KEY, eventTransactionListModel)
                        putInt(SELECTED_TICKET_POSITION_KEY, selectedTicketPosition)
                    }
            }

        private const val VISIBILITY_GONE = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            EventTicketDetailBinding.inflate(inflater).apply {
                lifecycleOwner = viewLifecycleOwner
            }

        // The fragment must be built through newInstance: without arguments the lateinit model is
        // never set, and bindTicketData throws on its first read.
        arguments?.let {
            eventTransactionListModel = it.getSerializable(EVENT_TICKET_MODEL_ID_KEY) as EventTransactionListModel
            selectedTicketPosition = it.getInt(SELECTED_TICKET_POSITION_KEY)
            // The position is stored in the model before any binding call reads from it.
            eventTransactionListModel.selectedTicketPos = selectedTicketPosition
        }

        // The order matters: data binding needs the model read above, and setupRecyclerView must
        // run before observeTicketResponse so the adapter is initialized when a result is
        // submitted.
        bindTicketData()
        showBackButton()
        setupRecyclerView()
        bindClickListeners()
        observeTicketResponse()

        return binding.root
    }

    private fun bindClickListeners() {
        binding.eventTicketDetailBackButton.setOnClickListener {
            onTicketListButtonClick(it)
        }

        binding.dataTryAgain.tryAgainButton.setOnClickListener {
            onRetryClick(it)
        }
    }

    private fun observeTicketResponse() {
        viewModel.buyerInfoListResultLiveData().observe(viewLifecycleOwner) {
            onTicketResponse(it)
        }
    }

    private fun setupRecyclerView() {
        binding.buyerInfoRecyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
        ticketInfoAdapter = BuyerInfoAdapter()
        ticketInfoAdapter.initialize()
        binding.buyerInfoRecyclerView.adapter = ticketInfoAdapter
    }

    private fun bindTicketData() {
        binding.eventTicketDetailPositionLabel.text = eventTransactionListModel.getTicketPositionLabel(requireContext())

        binding.eventTicketDetailCloseButton.setOnClickListener { onCloseClick(it) }

        if (eventTransactionListModel.showQrCode()) {
            // When showQrCode is true but there is no selected ticket, the QR view is hidden as
            // well.
            eventTransactionListModel.selectedTicket?.let {
                // The ticket's qrCode text becomes a 512 by 512 bitmap with black modules on a
                // white background.
                val qrcodeBitmap =
                    QrCodeGenerator.encode(it.qrCode)
                        .size(512, 512)
                        .color(solidBlackColor, whiteColor)
                        .generate()

                binding.eventTicketDetailQrCode.setImageBitmap(qrcodeBitmap)
                binding.eventTicketDetailQrCode.visibility = View.VISIBLE
            } ?: run {
                binding.eventTicketDetailQrCode.visibility = VISIBILITY_GONE
            }
        } else {
            binding.eventTicketDetailQrCode.visibility = VISIBILITY_GONE
        }

        // The not-purchased layout is shown only when showQrCode is false, so a missing selected
        // ticket hides both the QR code and this layout.
        binding.qrCodeNotPurchLayout.visibility = if (eventTransactionListModel.showQrCode()) VISIBILITY_GONE else View.VISIBLE

        binding.eventTicketDetailEventName.text = eventTransactionListModel.getEventTitle()
        binding.eventTicketDetailTicketDate.text =
            eventTransactionListModel.getFormattedDateToShowOnTicket(requireContext())
        binding.eventTicketDetailHour.text = eventTransactionListModel.getStartSpecificDate()
        binding.eventTicketDetailLocale.text = eventTransactionListModel.getLocal()

        if (eventTransactionListModel.showTicketOwnerName()) {
            binding.eventTicketDetailOwnerLabel.visibility = View.VISIBLE
            binding.eventTicketDetailOwnerLabel.text = eventTransactionListModel.getTicketOwnerName()
        } else {
            binding.eventTicketDetailOwnerLabel.visibility = VISIBILITY_GONE
        }

        binding.eventTicketDetailType.text = eventTransactionListModel.getTicketType()
    }

    private fun showBackButton() {
        binding.eventTicketDetailBackButton.visibility = View.VISIBLE
    }

    private fun onTicketListButtonClick(view: View) {
        // The back button hides itself, then the view model switches to TICKET_LIST mode with the
        // ticket at the stored position. A null list value fails the !! assertion, and an index
        // out of range throws.
        view.visibility = VISIBILITY_GONE
        viewModel.setEventTicket(
            eventTransactionListModel.ticketList.value?.get(selectedTicketPosition)!!,
            EventTransactionListViewModel.EventTicketViewMode.TICKET_LIST,
        )
    }

    private fun onRetryClick(view: View) {
        // Nothing is shown here directly; the reload reaches the screen through the observer in
        // observeTicketResponse.
        viewModel.loadBuyerInfoList()
    }

    private fun onTicketResponse(it: Resource<*>) {
        // LOADING hides the retry button and ERROR shows it. SUCCESS gives the whole resource to
        // the adapter and only hides the loader, which leaves the retry button hidden after a
        // LOADING step. EMPTY_RESPONSE hides both views.
        when (it.status) {
            Status.SUCCESS -> {
                ticketInfoAdapter.submit(it)
                binding.dataLoading.loadingContainer.visibility = VISIBILITY_GONE
            }

            Status.LOADING -> {
                binding.dataLoading.loadingContainer.visibility = View.VISIBLE
                binding.dataTryAgain.tryAgainButton.visibility = VISIBILITY_GONE
            }

            Status.ERROR -> {
                binding.dataLoading.loadingContainer.visibility = VISIBILITY_GONE
                binding.dataTryAgain.tryAgainButton.visibility = View.VISIBLE
            }

            Status.EMPTY_RESPONSE -> {
                binding.dataLoading.loadingContainer.visibility = VISIBILITY_GONE
                binding.dataTryAgain.tryAgainButton.visibility = VISIBILITY_GONE
            }
        }
    }

    /**
     * The fragment must be hosted in a DialogFragment; any other parent makes the cast throw.
     */
    private fun onCloseClick(view: View) {
        (parentFragment as DialogFragment).dismiss()
    }

    /**
     * Both colors are resolved on every access and need the fragment to be attached to a context.
     */
    private val whiteColor get() = ContextCompat.getColor(requireContext(), R.color.white)

    private val solidBlackColor get() = ContextCompat.getColor(requireContext(), R.color.solid_black)
}
