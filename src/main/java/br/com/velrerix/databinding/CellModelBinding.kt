package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LifecycleOwner

/**
 * Base of the cell screens' hand-written bindings that take a view model: once both the view model
 * and the lifecycle owner are set, [bind] does what the layout's expressions would do.
 */
abstract class CellModelBinding<VM : Any>(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {

    protected var model: VM? = null
        set(value) {
            field = value
            bindIfReady()
        }

    private var bound = false

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        bindIfReady()
    }

    private fun bindIfReady() {
        val viewModel = model ?: return
        val owner = lifecycleOwner ?: return
        if (bound) return
        bound = true
        bind(viewModel, owner)
    }

    protected abstract fun bind(viewModel: VM, owner: LifecycleOwner)
}
