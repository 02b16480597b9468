package a4

import android.util.Patterns

/**
 * Whether the text is an e-mail address (name@domain.tld).
 */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
