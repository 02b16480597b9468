package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.FragmentEventContactBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventContactFragment : Fragment() {

    private val viewModel: EventDetailViewModel by sharedViewModel()
    lateinit var binding: FragmentEventContactBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventContactBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Linking is needed before bindPhoneNumber runs, so that setting fullNumber on the picker
        // puts the number into edtNumber for it to read back.
        binding.ccp.registerCarrierNumberEditText(binding.edtNumber)

        viewModel.state.observe(viewLifecycleOwner) { resourceEvent ->
            if (resourceEvent.status == Status.SUCCESS) {
                // A non-success state, or data of another type, leaves the view unchanged.
                val eventDetailModel = resourceEvent.data as? EventDetailModel

                if (eventDetailModel != null) {
                    binding.model = eventDetailModel.contact

                    // Only numbers with an international prefix are formatted through the picker
                    if (eventDetailModel.contact.cellphone?.contains("+") == true) {
                        bindPhoneNumber(eventDetailModel.contact.cellphone!!, binding.eventContactCellphoneTextView)
                    }

                    if (eventDetailModel.contact.whatsapp?.contains("+") == true) {
                        bindPhoneNumber(eventDetailModel.contact.whatsapp!!, binding.eventContactWhatsappTextView)
                    }
                }
            }
        }
    }

    private fun bindPhoneNumber(phoneNumber: String, phoneTextView: TextView) {
        // Both numbers pass through the same picker and edit text, so each call overwrites the
        // previous one, and the text must be copied out right after setting.
        binding.ccp.fullNumber = phoneNumber
        phoneTextView.text = binding.edtNumber.text.toString()
    }
}
