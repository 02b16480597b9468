/*
 * Prefixes one zero to values below 10, so 7 becomes "07" and 12 stays "12".
 */
package app.date

object ZeroPadder {

    fun pad(value: Int): String {
        return if (value < 10) {
            "0$value"
        } else {
            value.toString()
        }
    }
}
