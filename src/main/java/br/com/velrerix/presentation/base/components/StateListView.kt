package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R

/**
 * A list with its states: the [recyclerView], a progress while the first page loads, an error view
 * and an empty view (a text, id `txt_empty`), shown when the adapter holds no rows. The screen may
 * dress the error and empty views once they are made ([setOnErrorInflate], [setOnEmptyInflate]).
 */
class StateListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    private val progress = ProgressBar(context)
    private var errorView: View? = null
    private var emptyView: View? = null
    private var onErrorInflate: ((View) -> Unit)? = null
    private var onEmptyInflate: ((View) -> Unit)? = null
    private var loading = false

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmpty()
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progress.visibility = View.GONE
    }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) {
            recyclerView.layoutManager = value
        }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
            recyclerView.adapter = value
            value?.registerAdapterDataObserver(dataObserver)
        }

    fun setOnErrorInflate(inflate: (View) -> Unit) {
        onErrorInflate = inflate
    }

    fun setOnEmptyInflate(inflate: (View) -> Unit) {
        onEmptyInflate = inflate
    }

    fun showLoading() {
        loading = true
        hideError()
        emptyView?.visibility = View.GONE
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading = false
        progress.visibility = View.GONE
        updateEmpty()
    }

    fun showError() {
        loading = false
        progress.visibility = View.GONE
        emptyView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        (errorView ?: stateText(R.string.base_state_error, View.NO_ID).also {
            errorView = it
            onErrorInflate?.invoke(it)
        }).visibility = View.VISIBLE
    }

    fun showEmpty() {
        (emptyView ?: stateText(R.string.base_state_empty, R.id.txt_empty).also {
            emptyView = it
            onEmptyInflate?.invoke(it)
        }).visibility = View.VISIBLE
    }

    fun hideError() {
        errorView?.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    private fun updateEmpty() {
        if (!loading && errorView?.visibility != View.VISIBLE && adapter?.itemCount == 0) showEmpty()
        else emptyView?.visibility = View.GONE
    }

    private fun stateText(text: Int, id: Int) = TextView(context).apply {
        this.id = id
        setText(text)
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        this@StateListView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
