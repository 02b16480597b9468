package adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.MenuItem

/**
 * The starter home's menu grid: each entry's icon, in its colour, and title. Expanded (when the home
 * has no news nor radios to show) the icons are large; otherwise compact.
 */
class CustomGridViewAdapter(
    private val activity: Activity,
    @LayoutRes private val layoutId: Int,
    items: List<MenuItem>,
) : ArrayAdapter<MenuItem>(activity, layoutId, items) {

    private var expanded = false

    fun isExpanded() = expanded

    fun setExpanded(value: Boolean) {
        expanded = value
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(layoutId, parent, false)
        val item = getItem(position)!!
        val icon = view.findViewById<ImageView>(R.id.item_home_main_menu_icon)
        icon.setImageResource(item.image)
        if (item.color != 0) icon.imageTintList = ColorStateList.valueOf(item.color)
        val size = activity.resources.getDimensionPixelSize(
            if (expanded) R.dimen.home_main_menu_icon_expanded else R.dimen.home_main_menu_icon
        )
        icon.layoutParams = icon.layoutParams.apply { width = size; height = size }
        view.findViewById<TextView>(R.id.item_home_main_menu_title).text = item.title
        return view
    }
}
