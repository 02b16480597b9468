package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment base that keeps the view it inflates: Java screens read it as the field [rootView],
 * Kotlin screens as [fragmentView].
 */
abstract class BaseFragment : Fragment() {

    @JvmField
    protected var rootView: View? = null

    val fragmentView: View
        get() = requireNotNull(rootView) { "inflateView has not run yet" }

    fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        @LayoutRes layoutId: Int,
    ): View = inflater.inflate(layoutId, container, false).also { rootView = it }

    /** Shows the screen's content once it is loaded; screens with state views override it. */
    open fun showContent() {}
}
