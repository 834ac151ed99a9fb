/*
 * Tests DateValidator's plausibility and age checks, with day, month and year given as strings,
 * the way a form passes them.
 */
package forms

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The date-of-birth rules behind the age gate. */
class DateValidatorTest {
    private val validator = DateValidator()

    @Test
    fun plausibleDatesAreBoundedByMonthDayAndYear() {
        assertTrue(validator.isPlausibleDate("15", "6", "1990"))
        assertFalse(validator.isPlausibleDate("15", "13", "1990"))
        assertFalse(validator.isPlausibleDate("32", "6", "1990"))
        assertFalse(validator.isPlausibleDate("15", "6", "1879"))
        assertFalse(validator.isPlausibleDate("15", "6", (Calendar.getInstance().get(Calendar.YEAR) + 1).toString()))
        // A zero-padded day fails even though the date itself is real, so the validator rejects a
        // leading zero in the day.
        assertFalse(validator.isPlausibleDate("05", "6", "1990"))
    }

    @Test
    fun adulthoodStartsOnTheEighteenthBirthday() {
        val today = Calendar.getInstance()
        val day = today[Calendar.DAY_OF_MONTH].toString()
        val month = (today[Calendar.MONTH] + 1).toString()
        // Born exactly 18 years ago today counts as adult and 17 years ago does not, so the
        // boundary falls on the birthday itself.
        assertTrue(validator.isAdult(day, month, (today[Calendar.YEAR] - 18).toString()))
        assertFalse(validator.isAdult(day, month, (today[Calendar.YEAR] - 17).toString()))
        // Day, month and year all come from tomorrow's calendar, so the case holds at month and
        // year ends too; for example, on 31 December tomorrow's year is one higher.
        val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        val adultTomorrow = tomorrow[Calendar.YEAR] - 18
        assertFalse(validator.isAdult(tomorrow[Calendar.DAY_OF_MONTH].toString(), (tomorrow[Calendar.MONTH] + 1).toString(), adultTomorrow.toString()))
    }
}
