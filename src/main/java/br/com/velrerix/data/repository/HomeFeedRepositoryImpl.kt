/*
 * Fetches the home from GeneralService.getHome and maps it with homeMapper, with thrown failures
 * turned into a Result.Error by safeApiCall.
 */
package br.com.velrerix.data.repository

import app.mapper.Mapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import homemodel.Home
import repository.HomeFeedRepository

/**
 * The home of the signed-in user (or of the chosen church), as the backend puts it together.
 */
class HomeFeedRepositoryImpl(
    private val generalService: GeneralService,
    private val homeMapper: Mapper<HomeResponse, Home>,
) : HomeFeedRepository {

    override suspend fun getHome(): Result<Home> = safeApiCall {
        val response = generalService.getHome()
        val body = response.body()
        // A success status with a null body counts as an HTTP error with that status and no
        // message.
        if (response.isSuccessful && body != null) {
            Result.Success(homeMapper.map(body))
        } else {
            Result.Error(Result.Error.Type.HTTP, code = response.code())
        }
    }
}
