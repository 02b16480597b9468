/*
 * Hosts the events home screen. It binds a view model to its layout, resolves two more
 * activity-scoped view models up front, and shows HomeProEventsFragment in its container on a
 * fresh start. Fragment creation goes through EventListFragmentFactory, and activity results are
 * passed on to each top-level fragment.
 */
package br.com.velrerix.presentation.event.pages.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentFactory
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment
import br.com.velrerix.databinding.EventHomeActivityBinding
import viewbinding.viewBinding
import app.event.highlight.EventHighlightViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class EventHomeActivity : BaseColoredStatusBarActivity() {
    companion object {
        /**
         * Starts the activity with no extras, so callers pass nothing to it.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, EventHomeActivity::class.java)

            activity.startActivity(intent)
        }
    }

    private val binding: EventHomeActivityBinding by viewBinding(R.layout.event_home_activity)

    private val viewModel: EventHomeViewModel by viewModel()

    private val eventListViewModel by viewModel<EventListViewModel2>(
        parameters = { parametersOf(EventListType.NEXT_EVENTS) }
    )

    private val eventViewModel: EventHighlightViewModel by viewModel()

    fun showHomeFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Replaces whatever occupies the container and passes an empty argument bundle.
            replace(R.id.event_home_fragment, HomeProEventsFragment::class.java, Bundle())
        }.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only fragments attached directly to this activity's manager receive the result; nested
        // child fragments are not reached here.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize the lazy view models
        eventListViewModel
        eventViewModel
        // Must be set before super.onCreate, because restored fragments are instantiated there
        // through this factory.
        supportFragmentManager.fragmentFactory = EventListFragmentFactory()

        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this

        // On recreation the fragment manager restores the existing fragment, and replacing it
        // again would discard that restored instance.
        if (savedInstanceState == null) showHomeFragment()
    }
}
