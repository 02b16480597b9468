package composite

import app.mapper.Mapper
import br.com.velrerix.common.model.Result

/**
 * A data-layer outcome to its data; an error gives null.
 */
class ResultMapper : Mapper<Result<Any?>, Any?> {

    override fun map(input: Result<Any?>): Any? = (input as? Result.Success)?.data
}
