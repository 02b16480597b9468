/*
 * Streams download data as Flows instead of one-shot Result calls: a single download, cursor-paged
 * lists of downloads and categories, and a folder summary.
 */
package repository

import paging.CellMaterialsPage
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import kotlinx.coroutines.flow.Flow

interface DownloadRepository {

    /**
     * canBeDeleted and contextId are passed through with the id, so the emitted Download depends
     * on the caller's context as well as on downloadId.
     */
    fun observeDownload(downloadId: Int, canBeDeleted: Boolean, contextId: Int?): Flow<Download>

    /**
     * onlyMine and searchTerm narrow the list, and cursor chooses which page of results the
     * emitted CellMaterialsPage holds.
     */
    fun observeDownloads(
        authorId: Int,
        targetId: Int,
        searchTerm: String?,
        onlyMine: List<Int>?,
        cursor: String?
    ): Flow<CellMaterialsPage<Download>>

    fun observeDownloadCategories(
        contextId: Int?,
        categoryId: Int?
    ): Flow<CellMaterialsPage<DownloadCategory>>

    fun observeDownloadById(fileId: Int): Flow<Download>

    /**
     * Emits the folder content for one group and content group, narrowed by searchTerm and myPosts
     * when they are not null.
     */
    fun observeDownloadSummary(groupId: Int, contentGroupId: Int, searchTerm: Long?, myPosts: List<Int>?): Flow<DownloadFolderContent>

}
