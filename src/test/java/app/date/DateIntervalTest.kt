package app.date

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "pt-rBR")
class DateIntervalTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun oneDayShowsTheDayMonthNameAndYearFromTheAppStrings() {
        Locale.setDefault(Locale("pt", "BR"))
        val interval = DateInterval("2026-03-07T19:30", "2026-03-07T22:00")

        assertEquals("7 de Março de 2026", interval.formatDisplay(context))
    }

    @Test
    fun severalDaysShowBothDates() {
        val interval = DateInterval("2026-03-07T19:30", "2026-03-09T12:00")

        assertEquals("07/03/2026 a 09/03/2026", interval.formatDisplay(context))
    }

    @Test
    fun unparsableTextBecomesNowAndIsNotPast() {
        val value = LocalDateValue("07/03/2026")

        assertTrue(value.isSameDay(LocalDateValue(LocalDateTime.now())))
        assertFalse(LocalDateValue(LocalDateTime.now().plusDays(1)).isPast())
    }
}
