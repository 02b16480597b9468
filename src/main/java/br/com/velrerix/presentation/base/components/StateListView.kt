package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/**
 * A list with its loading, error and empty states: the error and empty views are the layout
 * view_list_state, filled by [onErrorInflate] / [onEmptyInflate]; the empty one shows when the
 * adapter, once loaded, holds no rows.
 */
class StateListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    private val progress = ProgressBar(context)
    private val stateView: View = LayoutInflater.from(context).inflate(R.layout.view_list_state, this, false)

    var onErrorInflate: ((View) -> Unit)? = null
        @JvmName("assignOnErrorInflate") set
    var onEmptyInflate: ((View) -> Unit)? = null
        @JvmName("assignOnEmptyInflate") set

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) { recyclerView.layoutManager = value }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = onDataChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onDataChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onDataChanged()
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        @JvmName("assignAdapter") set(value) {
            recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
            recyclerView.adapter = value
            value?.registerAdapterDataObserver(dataObserver)
        }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        addView(stateView)
        progress.hide()
        stateView.hide()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    fun setOnErrorInflate(inflate: (View) -> Unit) {
        onErrorInflate = inflate
    }

    fun setOnEmptyInflate(inflate: (View) -> Unit) {
        onEmptyInflate = inflate
    }

    fun showLoading() {
        stateView.hide()
        progress.show()
    }

    fun hideLoading() {
        progress.hide()
    }

    fun showError() {
        progress.hide()
        showState(onErrorInflate)
    }

    fun showEmpty() {
        progress.hide()
        showState(onEmptyInflate)
    }

    fun hideError() {
        stateView.hide()
        recyclerView.show()
    }

    private fun showState(inflate: ((View) -> Unit)?) {
        stateView.findViewById<View>(R.id.btn_try_again).hide()
        inflate?.invoke(stateView) ?: return
        stateView.show()
    }

    private fun onDataChanged() {
        progress.hide()
        stateView.hide()
        if (adapter?.itemCount == 0) showState(onEmptyInflate)
    }
}
