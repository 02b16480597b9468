package sermonitem

import app.mapper.Mapper
import br.com.velrerix.data.network.model.preach.SermonTagResponse
import br.com.velrerix.domain.model.download.DownloadCategory

/**
 * A category a sermon or a series is tagged with; a missing id or title becomes 0 or "".
 */
class SermonTagMapper : Mapper<SermonTagResponse, DownloadCategory> {

    override fun map(input: SermonTagResponse): DownloadCategory = DownloadCategory(input.id ?: 0, input.title.orEmpty())
}
