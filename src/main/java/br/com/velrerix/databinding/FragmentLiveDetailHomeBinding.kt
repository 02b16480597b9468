/*
 * Fills the live detail page's title and description from the view model's transmission, and hands
 * the actions bar the view model and lifecycle owner. All of this happens once, on the first
 * executeBindings that finds both a view model and an owner.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.share.widgets.ShareBottomView
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent

/**
 * Binding of layout/live_detail_home_fragment.xml. Its view model gives the transmission's title and description,
 * and the reactions and screen buttons act on it once a lifecycle owner is set.
 */
class FragmentLiveDetailHomeBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    @JvmField val liveDetailHomeTitle: TextView = root.findViewById(R.id.live_detail_home_title)
    @JvmField val liveDetailHomeDescription: TextView = root.findViewById(R.id.live_detail_home_description)
    @JvmField val liveHomeTransmissionItemSmallGroupsComponent: SmallGroupTagComponent =
        root.findViewById(R.id.live_home_transmission_item_small_groups_component)
    /**
     * The actions bar is an included layout with a binding of its own, built from the included
     * view.
     */
    @JvmField val liveDetailHomeActions = LiveDetailActionsBinding.bind(root.findViewById(R.id.live_detail_home_actions))
    @JvmField val shareComponent: ShareBottomView = root.findViewById(R.id.share_component)

    var viewModel: LiveDetailViewModel? = null
    private var bound = false

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        val owner = lifecycleOwner ?: return
        // After the first wiring, a view model assigned later is not wired.
        if (bound) return
        bound = true
        viewModel.transmissionLiveData.observe(owner) {
            // With no transmission, or one without a title, the channel's title is read as it
            // stands at that moment; later channel changes do not update the text from here.
            liveDetailHomeTitle.text = it?.title ?: viewModel.channelLiveData.value?.title
            liveDetailHomeDescription.text = it?.description
        }
        // The screen buttons in the actions bar call back into the view model's showScreen.
        liveDetailHomeActions.bind(viewModel, owner, viewModel::showScreen)
    }

    override fun hasPendingBindings(): Boolean = !bound && viewModel != null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflateInternal<FragmentLiveDetailHomeBinding>(inflater, R.layout.live_detail_home_fragment, null, false, DataBindingUtil.getDefaultComponent())

        @JvmStatic
        fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_detail_home_fragment) as FragmentLiveDetailHomeBinding
    }
}
