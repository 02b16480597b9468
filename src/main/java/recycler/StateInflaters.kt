package recycler

import android.view.View
import android.widget.TextView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.show

/** Fills a list's error view: its [message] and a retry button calling [onRetry]. */
class ErrorStateInflater(private val message: String, private val onRetry: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.txt_empty).text = message
        view.findViewById<View>(R.id.btn_try_again).apply {
            show()
            setOnClickListener { onRetry() }
        }
    }
}

/** Fills a list's empty view with its [message]. */
class EmptyStateInflater(private val message: String) : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.txt_empty).text = message
    }
}
