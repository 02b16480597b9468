/*
 * Builds its view in code: a list with a text that stands in while the list has no rows. Once the
 * view exists, it fetches the donations for the status in its arguments, reverses them, and shows
 * one line per donation: the amount in BRL, the payment method and the status, joined by " · ". A
 * failed call, or an answer without a body or objects, turns the empty text into an error message.
 * Instances come from newInstance, which sets the status argument.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.lagoinha.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** A tab of "my donations": the person's donations of one status (all, without one), newest first. */
class DonationReportFragment : Fragment() {

    private val donationService: DonationService by inject()

    private lateinit var list: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            val empty = TextView(context).apply { setText(R.string.donation_report_empty) }
            // The empty text shows in place of the list until the adapter holds rows.
            list = ListView(context).apply { emptyView = empty }
            addView(empty)
            addView(list)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any exception from the call, and a missing body or objects, leave rows null.
            val rows = runCatching { donationService.getDonations(arguments?.getString(STATUS)).body()?.objects }
                .getOrNull()
            // Only the text changes; the empty adapter set below keeps it on screen.
            if (rows == null) (list.emptyView as TextView).setText(R.string.donation_type_error_options)
            val lines = rows.orEmpty().reversed().map {
                // A missing amount is shown as zero.
                listOf(Money(it.amount ?: 0.0, Currency.BRL).toString(), it.paymentMethod, it.status).joinToString(" · ")
            }
            list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, lines)
        }
    }

    companion object {
        private const val STATUS = "STATUS"

        /**
         * The status travels in the arguments, so it survives the fragment being recreated.
         */
        fun newInstance(status: String?) = DonationReportFragment().apply {
            arguments = Bundle().apply { putString(STATUS, status) }
        }
    }
}
