/*
 * Supplies ViewPager2 pages for the detail screen, one per entry of the configuration list and in
 * that list's order. Each page kind maps to a lazily built fragment: audio, text, or a download
 * list filled from the given downloads. Because each lazy holds one instance, repeated requests
 * for a kind return the same fragment, and audioFragment exposes that audio instance to callers.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioFragment
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioListener
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_text.PreachDetailTextFragment
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta

class PreachDetailPagerAdapter(
    fa: FragmentActivity,
    private val preach: Preach,
    private val preachDetailAudioListener: PreachDetailAudioListener,
    private val configuration: List<PreachDetailPagerAdapterConfiguration>,
    private val downloads: List<Download>?,
) : FragmentStateAdapter(fa) {
    /**
     * Built on first use, whether that use comes from createFragment or from the audioFragment
     * getter.
     */
    private val audioFragmentLazy = lazy { PreachDetailAudioFragment(preach, preachDetailAudioListener, false, true) }
    private val textFragmentLazy = lazy { PreachDetailTextFragment.newInstance(preach) }
    /**
     * Fixed parameters for a related-downloads list shown inside a tab, with no folder.
     */
    private val downloadListParams = DownloadListParams(
        DownloadListType.PREACH_RELATED_LIST_ON_TAB,
        DownloadListFrom.RECEIVE,
        hasFolder = false,
    )

    /**
     * A null downloads list becomes an empty page of items.
     */
    private val relatedDownloadFragmentLazy =
        lazy {
            DownloadListFragment.newInstance(
                downloadListParams,
                CellMaterialsPage(
                    CellMaterialsPageMeta(0L, null, 0L, 0L),
                    downloads ?: listOf(),
                ),
            )
        }

    val audioFragment
        get() = requireAudioFragment()

    override fun getItemCount() = configuration.size

    /**
     * With configuration [AUDIO, TEXT] there are 2 pages, and position 1 maps to TEXT.
     */
    override fun createFragment(position: Int) = createFragment(configuration[position])

    /**
     * The when is exhaustive over the enum, so adding a constant needs a new branch here.
     */
    private fun createFragment(configuration: PreachDetailPagerAdapterConfiguration) =
        when (configuration) {
            PreachDetailPagerAdapterConfiguration.AUDIO -> requireAudioFragment()
            PreachDetailPagerAdapterConfiguration.TEXT -> requireTextFragment()
            PreachDetailPagerAdapterConfiguration.RELATED_DOWNLOAD_LIST -> requireRelatedDownloadFragment()
        }

    private fun requireAudioFragment(): PreachDetailAudioFragment = audioFragmentLazy.value

    private fun requireRelatedDownloadFragment(): DownloadListFragment = relatedDownloadFragmentLazy.value

    private fun requireTextFragment() = textFragmentLazy.value
}
