package o6

import br.com.velrerix.common.model.Result
import registration.RegistrationData
import repository.RegistrationRepository

/**
 * Registers who accepted Jesus during a live; success carries the registered name.
 */
class AcceptJesusUseCase(private val repository: RegistrationRepository) {

    suspend fun execute(registrationData: RegistrationData): Result<String> =
        when (val result = repository.register(registrationData)) {
            is Result.Success -> Result.Success(registrationData.name)
            is Result.Error -> result
        }
}
