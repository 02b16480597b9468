/*
 * Holds the donation home screen's views, found under the root when the binding is built. They are
 * a loading view, two error states, an empty view, and content with highlight and donation-type
 * lists plus a bank-account button. The nested ErrorState gives both error states one shape,
 * reading a message and a retry button below its own included root.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R

/** Binding of layout/fragment_donations.xml: the donation home's states, lists and bank-account button. */
class FragmentDonationsBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleBinding(bindingComponent, root) {

    /** An included error state: its message and retry button. */
    class ErrorState(val root: View) {
        val errorMessage: TextView = root.findViewById(R.id.error_message)
        val retryButton: Button = root.findViewById(R.id.retry_button)
    }

    val loadingView: View = root.findViewById(R.id.loading_view)
    /**
     * Both error states look up the same inner ids, so each is searched under its own included
     * root. A search from the screen root would reach only one of them.
     */
    val errorState = ErrorState(root.findViewById(R.id.error_state))
    val internetErrorState = ErrorState(root.findViewById(R.id.internet_error_state))
    val emptyView: View = root.findViewById(R.id.empty_view)
    val contentView: View = root.findViewById(R.id.content_view)
    val highlightSection: View = root.findViewById(R.id.highlight_section)
    val highlightList: RecyclerView = root.findViewById(R.id.highlight_list)
    val donationSection: View = root.findViewById(R.id.donation_section)
    val donationTypeList: RecyclerView = root.findViewById(R.id.donation_type_list)
    val bankAccountButton: Button = root.findViewById(R.id.bank_account_button)
}
