/*
 * Function object that turns a download category into its title, for use wherever a
 * (DownloadCategory) -> CharSequence function is expected.
 */
package br.com.velrerix.presentation.preach

import br.com.velrerix.domain.model.download.DownloadCategory

internal object PreachHomeCategoryTitle : Function1<DownloadCategory, CharSequence> {
    override fun invoke(category: DownloadCategory): CharSequence = category.title
}
