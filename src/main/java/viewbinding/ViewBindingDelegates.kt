package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `by viewBinding(R.layout.x)`: on first read, sets the activity's content to the layout and
 * returns its binding.
 */
inline fun <reified T : ViewDataBinding> viewBinding(@LayoutRes layoutId: Int): ReadOnlyProperty<Activity, T> =
    ContentViewBinding(layoutId, T::class.java)

/**
 * The same delegate under the names the screens call it by.
 */
object ViewBindingDelegates {
    inline fun <reified T : ViewDataBinding> viewBinding(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    inline fun <reified T : ViewDataBinding> dataBinding(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    inline fun <reified T : ViewDataBinding> contentView(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    inline fun <reified T : ViewDataBinding> bind(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
    inline fun <reified T : ViewDataBinding> bindingProperty(@LayoutRes layoutId: Int) = viewbinding.viewBinding<T>(layoutId)
}

class ContentViewBinding<T : ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
    private val type: Class<T>,
) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: (DataBindingUtil.setContentView<T>(thisRef, layoutId) ?: bindContent(thisRef)).also { binding = it }

    /**
     * Until the app's DataBinderMapperImpl is in the build, DataBindingUtil knows no layout: the
     * binding is then built from the content view with the constructor that mapper calls.
     */
    private fun bindContent(activity: Activity): T {
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        return type.getConstructor(DataBindingComponent::class.java, View::class.java)
            .newInstance(DataBindingUtil.getDefaultComponent(), root)
    }
}
