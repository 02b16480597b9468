/*
 * Wires the live's reaction and navigation buttons. bind attaches a click listener to each, shows
 * zero counts, then follows the view model's reaction counts. Reactions are keyed by name, and the
 * same name goes to addReaction and is looked up in the counts.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel.LiveScreen

/**
 * Binding of layout/live_detail_actions.xml: the live's reactions, each with its count, and the
 * buttons to its screens (home, accept Jesus, prayer, donation).
 */
class LiveDetailActionsBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    /**
     * Each name maps to its button and to a format string that takes the count.
     */
    private val reactions = mapOf(
        "like" to Pair(root.findViewById<Button>(R.id.live_detail_reaction_like), R.string.live_detail_reaction_like),
        "pray" to Pair(root.findViewById<Button>(R.id.live_detail_reaction_pray), R.string.live_detail_reaction_pray),
        "amen" to Pair(root.findViewById<Button>(R.id.live_detail_reaction_amen), R.string.live_detail_reaction_amen),
    )
    private val screens = mapOf(
        R.id.live_detail_go_home to LiveScreen.HOME,
        R.id.live_detail_go_accept_jesus to LiveScreen.ACCEPT_JESUS,
        R.id.live_detail_go_ask_for_prayer to LiveScreen.ASK_FOR_PRAYER,
        R.id.live_detail_go_donation to LiveScreen.DONATION,
    )

    /** A tap on a reaction counts it; a tap on a screen's button hands the screen to [open]. */
    fun bind(viewModel: LiveDetailViewModel, owner: LifecycleOwner, open: (LiveScreen) -> Unit) {
        reactions.forEach { (name, reaction) -> reaction.first.setOnClickListener { viewModel.addReaction(name) } }
        screens.forEach { (id, screen) -> root.findViewById<View>(id).setOnClickListener { open(screen) } }
        // Showing zeros first gives each button a text before the LiveData delivers.
        showCounts(null)
        // Each entry is reduced to its count. For example, with "like" at 3, like shows its format
        // with 3, while pray and amen show 0.
        viewModel.reactionCountsLiveData.observe(owner) { showCounts(it?.mapValues { count -> count.value.count }) }
    }

    private fun showCounts(counts: Map<String, Int>?) = reactions.forEach { (name, reaction) ->
        reaction.first.text = root.context.getString(reaction.second, counts?.get(name) ?: 0)
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = LiveDetailActionsBinding(DataBindingUtil.getDefaultComponent(), view)
    }
}
