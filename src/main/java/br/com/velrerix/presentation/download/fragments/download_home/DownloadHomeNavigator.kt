/*
 * Callbacks a screen implements to show or hide its error display.
 */
package br.com.velrerix.presentation.download.fragments.download_home

interface DownloadHomeNavigator {
    fun showError()

    fun hideError()
}
