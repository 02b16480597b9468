/*
 * Shows one transaction's tickets as pages of a ViewPager2 inside a dialog with a transparent
 * window background. create() stores the transaction model in the arguments, and the model getter
 * reads it back whenever it is needed. The inner adapter uses that model twice: the size of its
 * ticketList value sets the page count, and the model plus a page position builds each page.
 * onCreateView must set binding before setupPager runs, because the pager is reached through it.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.databinding.EventTransactionTicketsBinding

class EventTicketsDialogFragment : DialogFragment() {
    private lateinit var binding: EventTransactionTicketsBinding

    /** Kept in the arguments, as each ticket's page keeps it, so a dialog the system remakes has it. */
    private val model get() = arguments?.getSerializable(MODEL_KEY) as EventTransactionListModel?

    inner class TicketPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        // The page count is read from the model each time it is asked for, so three tickets in
        // ticketList give three pages.
        override fun getItemCount() = model?.ticketList?.value?.size!!

        // Every page gets the same model and only its own index differs, so the page at position 2
        // is built with index 2.
        override fun createFragment(position: Int) =
            EventTicketDetailFragment.newInstance(model!!, position)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EventTransactionTicketsBinding.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
        }

        // This replaces the dialog window's default background with a fully transparent one, so
        // only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setupPager()

        return binding.root
    }

    private fun setupPager() {
        binding.ticketPager.adapter = TicketPagerAdapter(this)
    }

    companion object {
        private const val MODEL_KEY = "EVENT_TRANSACTION_LIST_MODEL"

        fun create(model: EventTransactionListModel?): DialogFragment =
            EventTicketsDialogFragment().apply {
                // The model getter reads this entry back with getSerializable under the same key,
                // so the stored model must go in as a Serializable.
                arguments = bundleOf(MODEL_KEY to model)
            }
    }
}
