/*
 * Wraps a mutable LocalDateTime behind DateValue and formats names and patterns in the default
 * locale. Equality and hashCode look only at the calendar day, and comparisons with other
 * DateValues go through their ISO text.
 */
package app.date

import android.annotation.SuppressLint
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.TextStyle
import java.util.Locale

@SuppressLint("NewApi")
class LocalDateValue: DateValue {

    private var entity: LocalDateTime

    override val year get() = entity.year

    override val month get() = entity.monthValue

    override val day get() = entity.dayOfMonth

    override val hour get() = entity.hour

    private val minute get() = entity.minute

    constructor() {
        entity = LocalDateTime.now()
    }

    constructor(localDateTime: LocalDateTime) {
        this.entity = localDateTime
    }

    // Falls back to the current date and time when the text cannot be parsed
    constructor(date: String) {
        entity = try {
            LocalDateTime.parse(date)
        } catch (exception: DateTimeParseException) {
            LocalDateTime.now()
        }
    }

    // Epoch millis computed with a fixed UTC-3 offset
    override fun getEpochMillis(): Long {
        return entity.toInstant(ZoneOffset.of("-03:00")).toEpochMilli()
    }

    override fun format(format: String): String {
        return entity.format(
            DateTimeFormatter.ofPattern(format, Locale.getDefault())
        )
    }

    override fun getTimeText(): String {
        // Pads each part to two digits, so 9:05 becomes "09:05".
        return "${ZeroPadder.pad(hour)}:${ZeroPadder.pad(minute)}"
    }

    override fun getDateTimeText(): String {
        val isoString = getIsoString()
        // Keeps only the text before 'T', which is the yyyy-MM-dd date part of the ISO value.
        return isoString.substringBefore('T')
    }

    override fun getIsoString(): String {
        return entity.toString()
    }

    override fun getMonthName(): String {
        // Lowercasing first makes capitalize leave just the initial letter uppercase.
        return entity.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            .lowercase(Locale.getDefault())
            .capitalize(Locale.getDefault())
    }

    override fun getWeekdayName(): String {
        return entity.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()).lowercase(Locale.getDefault())
            .capitalize(Locale.getDefault())
    }

    override fun getWeekdayIndex(): Int {
        // DayOfWeek runs from Monday 1 to Sunday 7; this shifts it so Saturday is 0, Sunday 1 and
        // Friday 6.
        return (entity.dayOfWeek.value + 1) % 7
    }

    // Expects "hour:minute:second"
    fun setTime(time: String) {
        // Each part must be numeric or toInt throws; with "09:30" both minute and second become
        // 30, because substringBefore and substringAfterLast return the whole remainder when no
        // further colon exists.
        entity = entity.withHour(time.substringBefore(":").toInt())
        entity = entity.withMinute(time.substringAfter(":").substringBefore(":").toInt())
        entity = entity.withSecond(time.substringAfterLast(":").toInt())
    }

    override fun isPast(): Boolean {
        return isBefore(LocalDateValue())
    }

    override fun isSameDay(otherDate: DateValue): Boolean {
        return day == otherDate.day
                && month == otherDate.month
                && year == otherDate.year
    }

    infix fun isBefore(otherDate: DateValue): Boolean {
        // The other date is re-parsed from its getIsoString, so that text must be parsable by
        // LocalDateTime or this throws.
        return entity.isBefore(LocalDateTime.parse(otherDate.getIsoString()))
    }

    override fun equals(other: Any?): Boolean {
        // Equal means the same calendar day, which matches hashCode, since it mixes only year,
        // month and day.
        return when (other) {
            is DateValue -> isSameDay(other)
            else -> false
        }
    }

    override fun hashCode(): Int {
        return (year * 31 + month) * 31 + day
    }

    override fun toString(): String {
        return entity.format(DateTimeFormatter.ofPattern("dd/MM/yyyy",Locale.getDefault()))
    }
}
