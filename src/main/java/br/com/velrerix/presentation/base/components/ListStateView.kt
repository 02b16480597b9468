package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import br.com.velrerix.lagoinha.R
import androidx.recyclerview.widget.RecyclerView

/**
 * A list with its loading state: the [recyclerView], and a spinner over it while the first page
 * loads; its error and empty views take the list's place.
 */
class ListStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val recyclerView = RecyclerView(context).apply { layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }

    private val progress = ProgressBar(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        visibility = View.GONE
    }

    init {
        addView(recyclerView)
        addView(progress)
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progress.visibility = View.GONE
    }

    private var errorView: View? = null
    private var emptyView: View? = null
    var onErrorInflate: ((View) -> Unit)? = null
        @JvmName("assignOnErrorInflate") set
    var onEmptyInflate: ((View) -> Unit)? = null
        @JvmName("assignOnEmptyInflate") set

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmpty()
    }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) {
            recyclerView.layoutManager = value
        }

    /** The list's adapter; once it changes with nothing loading, the error goes and, if it holds no rows, the empty view shows. */
    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        @JvmName("assignAdapter") set(value) {
            recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
            recyclerView.adapter = value
            value?.registerAdapterDataObserver(dataObserver)
        }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    /** The screen dresses the error view (layout view_list_state) once it is made (a tap on it to retry, say). */
    fun setOnErrorInflate(inflate: (View) -> Unit) {
        onErrorInflate = inflate
    }

    fun setOnEmptyInflate(inflate: (View) -> Unit) {
        onEmptyInflate = inflate
    }

    /** The error view in the list's place. */
    fun showError() {
        hideLoading()
        emptyView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        (errorView ?: stateView(R.string.base_state_error).also {
            errorView = it
            onErrorInflate?.invoke(it)
        }).visibility = View.VISIBLE
    }

    /** The empty view, if the screen gave it a text. */
    fun showEmpty() {
        if (onEmptyInflate == null) return
        (emptyView ?: stateView(R.string.base_state_empty).also {
            emptyView = it
            onEmptyInflate?.invoke(it)
        }).visibility = View.VISIBLE
    }

    fun hideError() {
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    private fun updateEmpty() {
        if (progress.visibility == View.VISIBLE) return run { emptyView?.visibility = View.GONE }
        hideError()
        if (adapter?.itemCount == 0) showEmpty()
    }

    private fun stateView(text: Int) = LayoutInflater.from(context).inflate(R.layout.view_list_state, this, false).apply {
        findViewById<TextView>(R.id.txt_empty).setText(text)
        findViewById<View>(R.id.btn_try_again).visibility = View.GONE
        this@ListStateView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
