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
    override fun getToolbar(): Toolbar = fragmentView.findViewById(R.id.toolbar)

    override fun getTitle(): String = getString(R.string.option_reading_plan)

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
        // Runs after the view exists, because the toolbar is looked up in the inflated view.
        setupToolbar()
    }

    fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(getToolbar())
        activity.title = getTitle()
    }

    companion object

}
