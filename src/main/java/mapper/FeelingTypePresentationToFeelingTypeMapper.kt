package mapper

import app.mapper.Mapper
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

/**
 * The feeling type as the backend names it: HAPPY gives "happy".
 */
class FeelingTypePresentationToFeelingTypeMapper : Mapper<FeelingTypePresentation, String> {

    override fun map(input: FeelingTypePresentation): String = input.name.lowercase()

    operator fun invoke(input: FeelingTypePresentation): String = map(input)
}
