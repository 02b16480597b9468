package br.com.velrerix.data.repository

import app.prayer.request.RequestPrayer
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import repository.SettingsRepository

/**
 * Sends a prayer request; true once the backend kept it, an HTTP error when it refused.
 */
class SettingsRepositoryImpl(private val generalService: GeneralService) : SettingsRepository {

    override suspend fun saveSettings(data: RequestPrayer): Result<Boolean> = safeApiCall {
        val response = generalService.requestPrayer(data)
        if (response.isSuccessful) Result.Success(true) else Result.Error(Result.Error.Type.HTTP, response.message(), response.code())
    }
}
