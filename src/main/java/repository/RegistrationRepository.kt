/*
 * Submits registration data and reports success as a Boolean inside a Result.
 */
package repository

import br.com.velrerix.common.model.Result
import registration.RegistrationData

interface RegistrationRepository {
  suspend fun register(registrationData: RegistrationData): Result<Boolean>
}
