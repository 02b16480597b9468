package br.com.velrerix.domain.usecase.user

/**
 * Answer of the unlock of a user that payments had blocked.
 */
data class UnlockUserResponse(val isBlocked: Boolean)
