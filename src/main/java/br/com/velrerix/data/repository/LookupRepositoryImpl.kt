/*
 * Looks up one subgroup by its code through the group service, with the call run inside
 * safeApiCall.
 */
package br.com.velrerix.data.repository

import app.model.subgroup.Subgroup
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.GroupService
import br.com.velrerix.data.network.util.safeApiCall
import repository.LookupRepository

class LookupRepositoryImpl(private val groupService: GroupService) : LookupRepository {

    /**
     * [body] is the code of the subgroup looked up.
     */
    override suspend fun fetchLookup(body: String): Result<Subgroup> = safeApiCall {
        val response = groupService.getSubgroupByCode(body)
        val subgroup = response.body()
        // A successful status with an empty body still becomes an HTTP error carrying that status
        // code.
        if (response.isSuccessful && subgroup != null) {
            Result.Success(subgroup)
        } else {
            Result.Error(Result.Error.Type.HTTP, code = response.code())
        }
    }
}
