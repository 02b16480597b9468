package util

/**
 * A play time in milliseconds as the player shows it: 65000 gives "01:05", an hour or more
 * "1:00:05"; below zero counts as zero.
 */
object TimeFormatter {
    fun format(millis: Int): String {
        val seconds = maxOf(0, millis) / 1000
        val hours = seconds / 3600
        return if (hours > 0) {
            "%d:%02d:%02d".format(hours, seconds / 60 % 60, seconds % 60)
        } else {
            "%02d:%02d".format(seconds / 60, seconds % 60)
        }
    }
}
