package preach

import app.mapper.Mapper
import br.com.velrerix.data.network.model.preach.PreachSpeakerResponse

/**
 * A speaker's title ("Pastor"), shown before the names in the sermon's author line.
 */
class PreachTitleMapper : Mapper<PreachSpeakerResponse, String?> {

    override fun map(input: PreachSpeakerResponse): String? = input.title
}
