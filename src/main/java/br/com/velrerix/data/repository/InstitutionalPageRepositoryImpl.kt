/*
 * Fetches the groups of the institutional page menu from GeneralService and returns them unmapped,
 * with thrown failures turned into a Result.Error by safeApiCall.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import repository.InstitutionalPageRepository

class InstitutionalPageRepositoryImpl(private val generalService: GeneralService) : InstitutionalPageRepository {

    override suspend fun getInstitutionalPageMenu(): Result<List<InstitutionalPageGroupMenu>> = safeApiCall {
        val response = generalService.getInstitutionalPageMenu()
        val body = response.body()
        // A success status with a null body is reported as an HTTP error with that status and no
        // message.
        if (response.isSuccessful && body != null) {
            Result.Success(body)
        } else {
            Result.Error(Result.Error.Type.HTTP, code = response.code())
        }
    }
}
