/*
 * Pairs a start and end DateValue and renders them through Android string resources. The text
 * constructor parses both ends with LocalDateValue, which falls back to the current time on bad
 * input, and the empty constructor uses now for both ends.
 */
package app.date

import android.content.Context
import br.com.velrerix.lagoinha.R
import java.time.LocalDateTime

data class DateInterval(
    val startDate: DateValue,
    val endDate: DateValue
) {

    constructor(startDate: String, endDate: String): this(
        startDate = LocalDateValue(startDate),
        endDate = LocalDateValue(endDate)
    )

    constructor(): this(
        startDate = LocalDateValue(LocalDateTime.now()),
        endDate = LocalDateValue(LocalDateTime.now()),
    )

    val isStartInPast: Boolean
        get() = startDate.isPast()

    fun formatDisplay(context: Context): String {
        // Only day, month and year are compared, so two times on one date use the single-day
        // template.
        return if (startDate.isSameDay(endDate)) {
            context.getString(
                R.string.event_ticket_detail_item_date_one_day,
                startDate.day.toString(),
                startDate.getMonthName(),
                startDate.year.toString()
            )
        } else {
            context.getString(
                R.string.event_ticket_detail_item_date,
               startDate.toString(),
                endDate.toString()
            )
        }
    }
}
