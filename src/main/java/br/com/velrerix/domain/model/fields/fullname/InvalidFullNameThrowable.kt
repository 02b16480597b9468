package br.com.velrerix.domain.model.fields.fullname

/**
 * A full name needs at least a first and a last name.
 */
class InvalidFullNameThrowable : Throwable()
