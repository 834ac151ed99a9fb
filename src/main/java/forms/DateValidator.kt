/*
 * Checks birth-date fields given as strings. isPlausibleDate tests format and rough ranges, and
 * isAdult computes age against today. isAdult parses with toInt, so it throws on non-numeric input
 * and should run only after isPlausibleDate passes.
 */
package forms

import java.util.Calendar

class DateValidator {

    fun isPlausibleDate(birthDay: String, birthMonth: String, birthYear: String): Boolean {
        // Leading zeros are rejected, so "05" fails while "5" passes.
        if (birthDay.startsWith("0") || birthMonth.startsWith("0") || birthYear.startsWith("0")) {
            return false
        }
        // Non-numeric or empty input is rejected here; the day is only bounded by
        // 31.
        val month = birthMonth.toIntOrNull() ?: return false
        val day = birthDay.toIntOrNull() ?: return false
        val year = birthYear.toIntOrNull() ?: return false
        if (month > 12 || day > 31) {
            return false
        }

        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        return currentYear >= year && year >= 1880
    }

    fun isAdult(birthDay: String, birthMonth: String, birthYear: String): Boolean {
        val min = 18
        val year = birthYear.toInt()
        val month = birthMonth.toInt()
        val day = birthDay.toInt()
        val dob = Calendar.getInstance()
        // Calendar months are zero-based, hence month - 1.
        dob[year, month - 1, day, 0] = 0
        val today = Calendar.getInstance()
        var age: Int = today[Calendar.YEAR] - dob[Calendar.YEAR]
        // Age drops by one if the birthday is still ahead this year: for a birth date of 15 June
        // 2000 checked on 14 June 2018, age is 18 - 1 = 17.
        if (dob[Calendar.MONTH] > today[Calendar.MONTH] ||
            (
                dob[Calendar.MONTH] == today[Calendar.MONTH]
                    && dob[Calendar.DAY_OF_MONTH] > today[Calendar.DAY_OF_MONTH]
                )
        ) {
            age--
        }
        return age >= min
    }
}
