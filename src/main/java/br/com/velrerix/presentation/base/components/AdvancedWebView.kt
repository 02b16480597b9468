/*
 * Sets up its settings and a WebViewClient in init, and that client forwards page start, finish
 * and error callbacks to one PageLoadingListener and each followed link to one override listener.
 * Each setter replaces the previous listener. Null URLs and descriptions from the platform reach
 * the listener as empty strings. The screen calls onDestroy when it goes, and the view is not used
 * after that.
 */
package br.com.velrerix.presentation.base.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A [WebView] that runs its pages' JavaScript and tells the screen when a page starts, finishes or
 * fails to load ([setPageLoadingListener]) and when a link is followed inside it ([setOverrideUrlListener]).
 */
@SuppressLint("SetJavaScriptEnabled")
class AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    interface PageLoadingListener {
        fun onPageFinished(view: WebView, url: String)
        fun onPageStarted(view: WebView, url: String)
        fun onReceivedError(errorCode: Int, description: String, failingUrl: String)
    }

    private var overrideUrlListener: ((WebView, String?) -> Unit)? = null
    private var pageLoadingListener: PageLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        // DOM storage is enabled so that pages can use local and session storage.
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                overrideUrlListener?.invoke(view, request.url?.toString())
                // Returning false lets the WebView load the link itself, so the listener only
                // observes the navigation and cannot cancel it.
                return false
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                pageLoadingListener?.onPageStarted(view, url.orEmpty())
            }

            override fun onPageFinished(view: WebView, url: String?) {
                pageLoadingListener?.onPageFinished(view, url.orEmpty())
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                // Only this error-code-and-description form of the callback is forwarded to the
                // listener.
                pageLoadingListener?.onReceivedError(errorCode, description.orEmpty(), failingUrl.orEmpty())
            }
        }
    }

    fun setOverrideUrlListener(listener: (WebView, String?) -> Unit) {
        overrideUrlListener = listener
    }

    fun setPageLoadingListener(listener: PageLoadingListener) {
        pageLoadingListener = listener
    }

    /** Stops loading and frees the page when the screen goes. */
    fun onDestroy() {
        // Loading stops before destroy frees the page.
        stopLoading()
        destroy()
    }
}
