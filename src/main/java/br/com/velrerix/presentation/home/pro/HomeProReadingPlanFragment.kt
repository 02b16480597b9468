package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.lagoinha.R
import base.BaseFragment

/**
 * Home tab for the reading plan. It inflates its layout through the base fragment, which keeps the
 * view that the toolbar lookup reads.
 */
class HomeProReadingPlanFragment : BaseFragment(), HomeTab {

    override fun onTabShown() {}

    // The toolbar is looked up in the view kept by the base fragment
    override val toolbar: Toolbar by lazy { fragmentView.findViewById<Toolbar>(R.id.toolbar) }

    override val title: String
        get() = getString(R.string.option_reading_plan)

    /**
     * Always false, so this tab never consumes the back press itself.
     */
    override fun handleBackPress(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.inflateView(
            inflater,
            container,
            savedInstanceState,
            R.layout.home_pro_reading_plan_list_fragment
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, because the lazy toolbar reads the inflated view on its
        // first access.
        setupToolbar()
    }

    fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.title = title
    }

    companion object

}
