/*
 * Account operations returned as Flows: requesting a password reset and updating a user's basic
 * details.
 */
package repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import kotlinx.coroutines.flow.Flow

interface UserRepository {

    /**
     * Emits Unit with no Result wrapper, so a failure reaches the collector as an error in the
     * flow rather than as a value.
     */
    fun requestPasswordReset(email: String): Flow<Unit>

    /**
     * Unlike the reset request, a failure here arrives as a Result value inside the Flow.
     */
    fun updateBasicUserPerson(
        id: Long,
        updateRequest: UpdateBasicUserPersonRequest
    ): Flow<Result<BasicUserPerson>>
}
