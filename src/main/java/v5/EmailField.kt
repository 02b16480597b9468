package v5

import u5.ErrorSink

/**
 * A form's e-mail field; the form checks it with isValidEmail.
 */
class EmailField(value: String, errorSink: ErrorSink)
