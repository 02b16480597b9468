/*
 * Null-safe text checks callable from Java; hasText gives the same answer as isNotBlank.
 */
package util

object TextUtils {

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotBlank(text: CharSequence?): Boolean = !text.isNullOrBlank()

    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = isNotBlank(text)
}
