/*
 * Watches one sermon by its id and returns the repository's flow unchanged.
 */
package preach

import br.com.velrerix.domain.model.preach.Preach
import kotlinx.coroutines.flow.Flow
import repository.PreachRepository

class ViewPreachUseCase(private val repository: PreachRepository) {

    fun execute(id: Int): Flow<Preach> = repository.observePreach(id)
}
