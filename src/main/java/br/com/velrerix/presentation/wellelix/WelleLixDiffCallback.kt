/*
 * Tells DiffUtil how to match WelleLixSearchUI rows; both checks use only id.
 */
package br.com.velrerix.presentation.wellelix

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback that is used inside the [WelleLixAdapter].
 */
class WelleLixDiffCallback : DiffUtil.ItemCallback<WelleLixSearchUI>() {
    override fun areItemsTheSame(oldItem: WelleLixSearchUI, newItem: WelleLixSearchUI): Boolean =
        oldItem.id == newItem.id

    /**
     * Because only id is compared, an item with the same id but a changed name or address counts
     * as unchanged.
     */
    override fun areContentsTheSame(oldItem: WelleLixSearchUI, newItem: WelleLixSearchUI): Boolean =
        oldItem.id == newItem.id
}
