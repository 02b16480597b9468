package app.mapper.response

import android.graphics.Color
import app.mapper.Mapper
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadColor
import br.com.velrerix.domain.model.download.DownloadFile

/**
 * The file goes to both [Download.file] and, when it has a name (a stored file, not a link),
 * [Download.fileName]; the colour "#RRGGBB" becomes a colour int (none when it can't be read).
 */
class DownloadResponseMapper : Mapper<DownloadResponse, Download> {

    override fun map(input: DownloadResponse): Download {
        return Download(
            id = input.id,
            title = input.title,
            image = input.image,
            mainColor = input.mainColor?.let { DownloadColor(runCatching { Color.parseColor(it) }.getOrNull()) },
            downloadType = input.downloadType,
            fileExtension = input.fileExtension,
            file = input.file?.let { DownloadFile(it.uri, it.fileName.orEmpty()) },
            fileName = input.file?.fileName?.let { DownloadFile(input.file.uri, it) },
            categories = input.categories,
            isExclusiveContent = input.isExclusiveContent,
            isSubscriptionLimited = input.isSubscriptionLimited == true,
            subscriptionsList = input.subscriptionsList,
            moreDownloads = input.moreDownloads?.map(::map),
            smallGroups = input.smallGroups,
        )
    }
}
