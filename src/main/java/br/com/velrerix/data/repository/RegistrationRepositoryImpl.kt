package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.live.AcceptJesusRequest
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import registration.RegistrationData
import repository.RegistrationRepository

/**
 * Registers who accepted Jesus during a live; true once the backend kept it, an HTTP error when it refused.
 */
class RegistrationRepositoryImpl(private val generalService: GeneralService) : RegistrationRepository {

    override suspend fun register(registrationData: RegistrationData): Result<Boolean> = safeApiCall {
        val response = with(registrationData) {
            generalService.acceptJesus(
                AcceptJesusRequest(name, birthday.format("yyyy-MM-dd"), cellphone, email, transmission, hasWhatsapp)
            )
        }
        if (response.isSuccessful) Result.Success(true) else Result.Error(Result.Error.Type.HTTP, response.message(), response.code())
    }
}
