package app.date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.time.LocalDateTime

class LocalDateValueTest {

    @Test
    fun timeTextPadsAndDateTimeTextDropsTheTime() {
        val value = LocalDateValue(LocalDateTime.of(2026, 1, 4, 9, 5, 30))

        assertEquals("09:05", value.getTimeText())
        assertEquals("2026-01-04", value.getDateTimeText())
    }

    @Test
    fun weekdayIndexStartsOnSaturday() {
        assertEquals(0, LocalDateValue(LocalDateTime.of(2026, 1, 3, 0, 0)).getWeekdayIndex())
        assertEquals(1, LocalDateValue(LocalDateTime.of(2026, 1, 4, 0, 0)).getWeekdayIndex())
        assertEquals(2, LocalDateValue(LocalDateTime.of(2026, 1, 5, 0, 0)).getWeekdayIndex())
    }

    @Test
    fun setTimeReadsHourMinuteAndSecond() {
        val value = LocalDateValue(LocalDateTime.of(2026, 1, 4, 0, 0))
        value.setTime("12:30:15")

        assertEquals("2026-01-04T12:30:15", value.getIsoString())
    }

    @Test
    fun valuesOnTheSameDayAreEqualWhateverTheTime() {
        val morning = LocalDateValue(LocalDateTime.of(2026, 1, 4, 8, 0))

        assertEquals(morning, LocalDateValue(LocalDateTime.of(2026, 1, 4, 23, 0)))
        assertNotEquals(morning, LocalDateValue(LocalDateTime.of(2026, 1, 5, 8, 0)))
    }
}
