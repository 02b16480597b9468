package formatter

import app.date.ZeroPadder

/**
 * A day of the month in two digits, 7 as "07".
 */
fun formatDate(day: Int): String = ZeroPadder.pad(day)
