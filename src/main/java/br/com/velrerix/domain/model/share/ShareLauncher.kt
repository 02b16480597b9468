package br.com.velrerix.domain.model.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import br.com.velrerix.lagoinha.R

/**
 * Hands a [content] and its link to the apps that share text. With [packages] (the app of the share
 * option picked), that app gets it directly when installed; otherwise the user picks the app.
 */
class ShareLauncher @JvmOverloads constructor(
    private val context: Context,
    private val content: ShareContent,
    private val packages: List<String>? = null,
) {

    /** Shares [text] and the link through the app chooser. A blank text gives the content's own text or name. */
    @JvmOverloads
    fun launch(text: String? = null) = start(text, true)

    fun send(text: String?) = launch(text)

    fun shareWithTitle(title: String?) = launch(title)

    fun shareWithChooser() = launch()

    /** Shares as [launch] does, but the system resolves the app (the chooser shows only if several apps can). */
    @JvmOverloads
    fun share(text: String? = null) = start(text, false)

    private fun start(text: String?, chooser: Boolean) {
        val message = listOfNotNull(
            text?.takeIf { it.isNotBlank() } ?: content.shareText ?: content.contentName,
            content.shareUrl,
        ).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, message)
        packages?.firstOrNull()?.let { app ->
            try {
                return context.startActivity(Intent(intent).setPackage(app))
            } catch (e: ActivityNotFoundException) {
                // not installed: the user picks another app below
            }
        }
        if (chooser) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_chooser_title)))
        } else {
            context.startActivity(intent)
        }
    }
}
