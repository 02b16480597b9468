/*
 * Holds the views of one material row, found by id at construction: a background layer, the title
 * and subtitle texts and an attachment group. Only an inflate factory exists, and it takes a
 * parent and attach flag for list use.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R

/** Binding of layout/material_cell_item.xml. */
class MaterialCellListItemBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val backgroundLayer: View = root.findViewById(R.id.background_layer)
    @JvmField val titleTextView: TextView = root.findViewById(R.id.title_text_view)
    @JvmField val subtitleTextView: TextView = root.findViewById(R.id.subtitle_text_view)
    @JvmField val grpMaterialAttachment: View = root.findViewById(R.id.grp_material_attachment)

    companion object {
        // The type argument is given explicitly because the expression body leaves nothing else
        // from which to infer the generic result.
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateInternal<MaterialCellListItemBinding>(inflater, R.layout.material_cell_item, parent, attach, DataBindingUtil.getDefaultComponent())
    }
}
