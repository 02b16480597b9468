/*
 * Sends the device's current push player id, with the stored user's id and names, to the user
 * repository. invoke reads the stored person from the AppConfig singleton and the device state
 * from OneSignal. It returns a single-error flow when either is missing, when the stored player id
 * already matches the device's, or when the nested user is null. Otherwise it returns the
 * repository's update flow.
 */
package br.com.velrerix.domain.usecase.user

import config.AppConfig

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.RegisterBasicUser
import br.com.velrerix.models.UpdateBasicUserPersonRequest

import com.onesignal.OneSignal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import repository.UserRepository

class UpdateUserUseCase(private val userRepository: UserRepository) {
    suspend operator fun invoke(): Flow<Result<BasicUserPerson>> {
        val velreRixUser = AppConfig.getInstance().getBasicUserPerson()
        // A null device state gives a null userId, which the next check treats the same as not
        // logged in.
        val oneSignal = OneSignal.getDeviceState()?.userId

        if (velreRixUser == null || oneSignal.isNullOrBlank())
            // Each early exit is a cold flow that emits one Result.Error and completes when
            // collected; it does not throw.
            return flow {
                emit(
                    Result.Error(
                        Result.Error.Type.GENERIC,
                        message = "User not logged in",
                    )
                )
            }

        // if user hasn`t changed
        if (velreRixUser.oneSignalId == oneSignal)
            return flow {
                emit(
                    Result.Error(
                        Result.Error.Type.GENERIC,
                        message = "User already up to date",
                    )
                )
            }

        val user = velreRixUser.user ?: return flow {
            emit(
                Result.Error(
                    Result.Error.Type.GENERIC,
                    message = "null basicUser.user",
                )
            )
        }

        // Only the id, first name and last name are copied from the nested user, and the device's
        // player id takes the place of the stored one.
        val updateBasicUserPersonRequest = UpdateBasicUserPersonRequest(
            oneSignalPlayerId = oneSignal,
            user = RegisterBasicUser(
                user.id,
                user.firstName,
                user.lastName,
            ),
            type = velreRixUser.userType,
        )

        // The stored person's id picks the record to update, and the repository's flow is returned
        // without being collected here.
        return userRepository.updateBasicUserPerson(velreRixUser.id, updateBasicUserPersonRequest)
    }
}
