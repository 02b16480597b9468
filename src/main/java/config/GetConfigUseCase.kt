/*
 * Asks GeneralService for the app's settings inside safeApiCall and wraps the answer as a Result.
 */
package config

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall

/**
 * The backend's settings for the app, as it has them now.
 */
class GetConfigUseCase(private val generalService: GeneralService) {

    suspend operator fun invoke(): Result<Settings> = safeApiCall {
        val response = generalService.getSettings()
        val settings = response.body()
        // A successful status with an empty body still counts as a failure, reported as an HTTP
        // error with the response's status code.
        if (response.isSuccessful && settings != null) {
            Result.Success(settings)
        } else {
            Result.Error(Result.Error.Type.HTTP, code = response.code())
        }
    }
}
