/*
 * Describes a date-time through its calendar fields, epoch millis, several text forms and past or
 * same-day checks; LocalDateValue implements it.
 */
package app.date

interface DateValue {

    val year: Int
    val month: Int
    val day: Int
    val hour: Int

    fun getEpochMillis(): Long

    fun format(
        format: String
    ): String

    fun getTimeText(): String

    fun getDateTimeText(): String

    fun getIsoString(): String

    fun getMonthName(): String

    fun getWeekdayName(): String

    fun getWeekdayIndex(): Int

    fun isPast(): Boolean

    fun isSameDay(otherDate: DateValue): Boolean
}
