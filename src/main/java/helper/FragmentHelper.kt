package helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.velrerix.lagoinha.R

/** Fragment transactions of the screens built on base_layout, whose container is `content_fragment`. */
object FragmentHelper {

    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        fragmentManager.beginTransaction()
            .add(R.id.content_fragment, fragment, tag)
            .commit()
    }
}
