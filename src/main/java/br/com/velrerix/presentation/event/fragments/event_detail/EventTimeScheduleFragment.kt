/*
 * Shows an event's schedule as a vertical list of days, reading it from the state of the
 * activity-shared EventDetailViewModel. onViewCreated first builds the list and adapter, then
 * observes state. Each successful result either fills the adapter with the schedule or hides the
 * whole view when the schedule is empty. Tapping a day sends it back to the view model as a
 * navigation request, so the detail screen decides what opens next.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.event.adapters.EventTimeScheduleAdapter
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventTimeScheduleDayModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.FragmentEventTimeScheduleBinding
import decoration.SpacingItemDecoration2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource

class EventTimeScheduleFragment : Fragment() {
    private lateinit var binding: FragmentEventTimeScheduleBinding
    /**
     * Shared with the other event detail fragments through Koin's sharedViewModel, so state and
     * navigation requests reach the same instance.
     */
    val viewModel: EventDetailViewModel by sharedViewModel()

    /**
     * Stays null until setupList runs; the safe call on setItems skips updates before that.
     */
    private var adapter: EventTimeScheduleAdapter? = null

    private fun onSeeMoreInfoClick(day: EventTimeScheduleDayModel) {
        viewModel.navigate(EventDetailNavigationOptions.SEE_MORE_SCHEDULE_INFO, day)
    }

    private fun onScheduleResult(resource: Resource<Any>) {
        when (resource.status) {
            Status.SUCCESS -> {
                (resource.data as? EventDetailModel)?.schedule?.let {
                    if (it.isEmpty()) {
                        // An empty schedule hides the fragment's root view rather than showing an
                        // empty list.
                        binding.root.hide()
                    } else {
                        adapter?.setItems(it)
                    }
                }
            }
            else -> {}
        }
    }

    private fun setupList() {
        adapter = EventTimeScheduleAdapter(this::onSeeMoreInfoClick)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@EventTimeScheduleFragment.adapter

            val spacingPaddingNormal = binding.recyclerView.resources.getDimension(R.dimen.padding_or_margin_normal).toInt()

            addItemDecoration(SpacingItemDecoration2(spacingPaddingNormal, false))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventTimeScheduleBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the adapter before observing, so results delivered to onScheduleResult find it
        // set.
        setupList()
        viewModel.state.observe(viewLifecycleOwner, this::onScheduleResult)
    }
}
