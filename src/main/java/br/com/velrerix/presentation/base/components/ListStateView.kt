package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import br.com.velrerix.lagoinha.R
import androidx.recyclerview.widget.RecyclerView

/**
 * A list with its loading state: the [recyclerView], and a spinner over it while the first page
 * loads.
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
    private var onErrorInflate: ((View) -> Unit)? = null
    private var onEmptyInflate: ((View) -> Unit)? = null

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

    /** The list's adapter; while it holds no rows and nothing loads or failed, the empty view (a text, id `txt_empty`) shows. */
    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
            recyclerView.adapter = value
            value?.registerAdapterDataObserver(dataObserver)
        }

    /** The screen dresses the error view once it is made (a tap on it to retry, say). */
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
        val busy = progress.visibility == View.VISIBLE || errorView?.visibility == View.VISIBLE
        if (!busy && adapter?.itemCount == 0) showEmpty() else emptyView?.visibility = View.GONE
    }

    private fun stateText(text: Int, id: Int) = TextView(context).apply {
        this.id = id
        setText(text)
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        this@ListStateView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
