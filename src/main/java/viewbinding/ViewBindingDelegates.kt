package viewbinding

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `by viewBinding(R.layout.x)`: on first read, sets the activity's content to the layout and
 * returns its binding.
 */
fun <T : ViewDataBinding> viewBinding(@LayoutRes layoutId: Int): ReadOnlyProperty<Activity, T> =
    ContentViewBinding(layoutId)

/**
 * The same delegate under the names the screens call it by.
 */
object ViewBindingDelegates {
    fun <T : ViewDataBinding> viewBinding(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    fun <T : ViewDataBinding> dataBinding(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    fun <T : ViewDataBinding> contentView(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    fun <T : ViewDataBinding> bind(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    fun <T : ViewDataBinding> bindingProperty(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
}

class ContentViewBinding<T : ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: DataBindingUtil.setContentView<T>(thisRef, layoutId).also { binding = it }
}
