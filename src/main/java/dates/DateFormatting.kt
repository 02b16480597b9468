/*
 * Lets callers format a DateValue through its own format with a pattern.
 */
package dates

import app.date.DateValue

fun DateValue.formatDate(pattern: String): String = format(pattern)
