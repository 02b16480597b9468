package br.com.velrerix.domain.model.fields

/**
 * A form field that must be filled was left blank.
 */
class MandatoryFieldThrowable : Throwable()
