package br.com.velrerix.data.repository

import app.mapper.Mapper
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.model.download.DownloadCountRequest
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.service.DownloadService
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import repository.DownloadRepository

/**
 * Each flow makes one call and emits its mapped answer; an HTTP error or a failed call ends the
 * flow with that exception.
 */
class DownloadRepositoryImpl(
    private val downloadService: DownloadService,
    private val metaMapper: Mapper<MetaResponse, CellMaterialsPageMeta>,
    private val downloadMapper: Mapper<DownloadResponse, Download>,
) : DownloadRepository {

    /**
     * contextId is the subscription plan the download counts against.
     */
    override fun observeDownload(downloadId: Int, canBeDeleted: Boolean, contextId: Int?): Flow<Download> = flow {
        emit(downloadMapper.map(downloadService.countDownload(downloadId, DownloadCountRequest(canBeDeleted, contextId))))
    }

    /**
     * A page of limit (authorId) downloads from offset (targetId), found by text, any of the
     * categories (onlyMine) and within the folder path (cursor).
     */
    override fun observeDownloads(
        authorId: Int,
        targetId: Int,
        searchTerm: String?,
        onlyMine: List<Int>?,
        cursor: String?
    ): Flow<CellMaterialsPage<Download>> = flow {
        val response = downloadService.getDownloads(authorId, targetId, searchTerm, onlyMine, cursor)
        emit(CellMaterialsPage(metaMapper.map(response.meta), response.objects.map(downloadMapper::map)))
    }

    /**
     * contextId and categoryId are the page's limit and offset; none gives them all.
     */
    override fun observeDownloadCategories(contextId: Int?, categoryId: Int?): Flow<CellMaterialsPage<DownloadCategory>> = flow {
        val response = downloadService.getDownloadCategories(contextId, categoryId)
        emit(CellMaterialsPage(metaMapper.map(response.meta), response.objects))
    }

    override fun observeDownloadById(fileId: Int): Flow<Download> = flow {
        emit(downloadMapper.map(downloadService.getDownload(fileId)))
    }

    /**
     * A page of limit (groupId) files from offset (contentGroupId) of the folder with id
     * searchTerm (none: the top level), in any of the categories myPosts, with its sub-folders.
     */
    override fun observeDownloadSummary(
        groupId: Int,
        contentGroupId: Int,
        searchTerm: Long?,
        myPosts: List<Int>?
    ): Flow<DownloadFolderContent> = flow {
        val response = downloadService.getDownloadSummary(groupId, contentGroupId, searchTerm, myPosts)
        emit(
            DownloadFolderContent(
                meta = metaMapper.map(response.meta),
                files = response.files.map(downloadMapper::map),
                folders = response.folders.orEmpty(),
            )
        )
    }
}
