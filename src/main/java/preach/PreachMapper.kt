/*
 * Turns a sermon's network answer into the app's Preach model. Speaker names and the first
 * speaker's title go through the two injected mappers. Categories, downloads and small groups each
 * go through a list adapter over its own item mapper, built once for each PreachMapper. Media
 * progress is copied pair by pair. Nullable lists stay null rather than becoming empty.
 */
package preach

import adapter.ListMappingAdapter
import app.mapper.ListMapper
import app.mapper.Mapper
import app.mapper.response.DownloadResponseMapper
import app.mapper.response.SmallGroupResponseMapper
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.data.network.model.preach.PreachSpeakerResponse
import br.com.velrerix.domain.model.preach.Preach
import e6.MediaProgress
import sermonitem.SermonTagMapper

/**
 * A sermon: the speakers' names joined make the author, the first speaker's title the author's
 * field name; no speakers leave the author empty and the field name null.
 */
class PreachMapper(
    private val listAdapter: ListMapper<PreachSpeakerResponse, String?>,
    private val titleMapper: PreachTitleMapper,
) : Mapper<PreachResponse, Preach> {

    private val tagMapper = ListMappingAdapter(SermonTagMapper())
    private val downloadMapper = ListMappingAdapter(DownloadResponseMapper())
    private val smallGroupMapper = ListMappingAdapter(SmallGroupResponseMapper())

    override fun map(input: PreachResponse): Preach {
        // Reading null speakers as an empty list keeps both author lines from failing when the
        // field is missing.
        val speakers = input.speakers.orEmpty()
        // Speaker names the adapter maps to null are dropped before joining, so speakers named
        // "A", null and "B" give "A, B".
        return Preach(
            id = input.id,
            title = input.title,
            author = listAdapter.map(speakers).filterNotNull().joinToString(", "),
            authorFieldName = speakers.firstOrNull()?.let(titleMapper::map),
            image = input.image,
            urlAudio = input.urlAudio,
            urlVideo = input.urlVideo,
            streamUrl = input.streamUrl,
            text = input.text,
            description = input.description,
            hasMedia = input.hasMedia,
            percent = input.percent,
            isExclusiveContent = input.isExclusiveContent,
            canShare = input.canShare,
            categories = input.categories?.let(tagMapper::map),
            downloads = input.downloads?.let(downloadMapper::map),
            smallGroups = input.smallGroups?.let(smallGroupMapper::map),
            mediaProgress = input.mediaProgress?.map { MediaProgress(it.media, it.percent) },
        )
    }
}
