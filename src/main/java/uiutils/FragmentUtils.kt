package uiutils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.velrerix.lagoinha.R

/** Puts a screen's fragment in its `base_layout` content. */
object FragmentUtils {

    @JvmStatic
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String?) {
        fragmentManager.beginTransaction().add(R.id.content_fragment, fragment, tag).commit()
    }
}
