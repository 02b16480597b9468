/*
 * Lists the page kinds of the preach detail pager, each carrying the string resource of its tab
 * title.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import androidx.annotation.StringRes
import br.com.velrerix.lagoinha.R

enum class PreachDetailPagerAdapterConfiguration(@StringRes val titleResourceId: Int) {
    AUDIO(R.string.preach_detail_tab_layout_audio_title),
    TEXT(R.string.preach_detail_tab_layout_text_title),
    RELATED_DOWNLOAD_LIST(R.string.preach_detail_tab_layout_download_title),
}
