/*
 * Two user calls report errors in different ways. requestPasswordReset throws an HttpException
 * inside the flow when the answer is refused. updateBasicUserPerson emits a Result built inside
 * safeApiCall. Each flow makes its call again on every collection.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.UserRepository
import retrofit2.HttpException

class UserRepositoryImpl(private val userService: UserService) : UserRepository {

    /**
     * Its one caller hands the token of a solved challenge, with which the backend unlocks the
     * user; a refusal reaches the collector as an [HttpException].
     */
    override fun requestPasswordReset(email: String): Flow<Unit> = flow {
        val response = userService.unlockUser(email)
        if (!response.isSuccessful) throw HttpException(response)
        emit(Unit)
    }

    override fun updateBasicUserPerson(
        id: Long,
        updateRequest: UpdateBasicUserPersonRequest
    ): Flow<Result<BasicUserPerson>> = flow {
        // The Result is emitted instead of thrown. An unsuccessful answer, or one with no body,
        // reaches the collector as an Error value with the status code.
        emit(safeApiCall {
            val response = userService.updateBasicUserPerson(id, updateRequest)
            val person = response.body()
            if (response.isSuccessful && person != null) {
                Result.Success(person)
            } else {
                Result.Error(Result.Error.Type.HTTP, code = response.code())
            }
        })
    }
}
