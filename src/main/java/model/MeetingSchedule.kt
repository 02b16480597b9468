package model

import app.date.DateValue
import app.date.LocalDateValue

/**
 * When a cell meeting takes place, with the names the meeting screens read: [weekday] name, [date]
 * (day of the month), [hour] and [time] (epoch millis). [toString] gives "dd/MM/yyyy".
 */
class MeetingSchedule(private val value: LocalDateValue) : DateValue by value {

    val weekday: String get() = getWeekdayName()

    val date: Int get() = day

    val time: Long get() = getEpochMillis()

    override fun toString() = value.toString()
}
