package preach

import app.mapper.Mapper
import br.com.velrerix.data.network.model.preach.PreachSpeakerResponse

/**
 * A speaker's name, for the sermon's author line.
 */
class PreachSpeakerMapper : Mapper<PreachSpeakerResponse, String?> {

    override fun map(input: PreachSpeakerResponse): String? = input.name
}
