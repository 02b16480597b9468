/*
 * Hands the token straight to the user repository's password-reset request and returns that flow
 * unchanged.
 */
package br.com.velrerix.domain.usecase.user

import kotlinx.coroutines.flow.Flow

import repository.UserRepository

class TokenValidationUseCase(private val repository: UserRepository) {

    fun validateToken(token: String): Flow<Unit> {
        return repository.requestPasswordReset(token)
    }
}
