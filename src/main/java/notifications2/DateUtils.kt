/*
 * Maps regions to languages, turns UTC timestamps into localized relative-age text, and rewrites
 * browser-style date strings inside free text into day-first dates. formatTimestamp parses its
 * receiver and hands the parsed date and the current time to the private formatElapsed, which
 * picks a MessageStrings template. reformatDateStrings changes only the regex matches and leaves
 * the surrounding text as it is.
 */
package notifications2

import app.model.enums.Language
import app.model.enums.Region
import pj.MessageStrings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Only the listed regions get their own language, and every other region falls back to English.
 */
fun Region.toLanguage(): Language {
    return when (this) {
        Region.RO,Region.CASA -> Language.RO
        Region.CZ -> Language.CS
        Region.SK -> Language.SK
        Region.PSK -> Language.HR
        else -> Language.EN
    }
}

/**
 * Each unit is truncated separately, so the largest non-zero unit wins: 90 minutes gives hours = 1
 * and the hours template with 1. Exactly one day takes the singular text. A start after the end
 * gives negative values and falls through to the just-now text.
 */
private fun formatElapsed(start: Date, end: Date): String {
    val diffInMillis = end.time - start.time
    val minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
    val hours = TimeUnit.MILLISECONDS.toHours(diffInMillis)
    val days = TimeUnit.MILLISECONDS.toDays(diffInMillis)

    return when {
        days > 1 -> String.format(MessageStrings.daysAgoFormat(), days)
        days == 1L -> MessageStrings.oneDayAgoText()
        hours > 0 -> String.format(MessageStrings.hoursAgoFormat(), hours)
        minutes > 0 -> String.format(MessageStrings.minutesAgoFormat(), minutes)

        else -> MessageStrings.justNowText()
    }
}

fun String.formatTimestamp(): String {
    val inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val formatter = SimpleDateFormat(inputFormat, Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // If parsing throws, the caller gets the unchanged input back.
    return try {
        val parsedDate = formatter.parse(this)
        parsedDate?.let { formatElapsed(it, Date()) }.toString()
    } catch (e: Exception) {
        this// Return the original string if parsing fails
    }
}

fun String.reformatDateStrings(): String {
    // Matches text such as "Tue Jan 21 2020 16:30:00 GMT+0100 (Central European Standard Time)",
    // where the parenthesized zone name is required.
    val regex = """\b[A-Z][a-z]{2} [A-Z][a-z]{2} \d{2} \d{4} \d{2}:\d{2}:\d{2} GMT[+-]\d{4} \([^\)]+\)""".toRegex()
    val inputFormat = SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z", Locale.ENGLISH) // Keep the timezone offset
    val outputFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH)// e.g. 21.01.2020 16:30:00

    return regex.replace(this) { matchResult ->
        val originalDate = matchResult.value
        // The input pattern has no field for the zone name, so the text in parentheses is removed
        // before parsing.
        val cleanedDate = originalDate.replace(" \\([^\\)]+\\)".toRegex(), "") // Remove the parenthesized time zone name
        try {
            val date = inputFormat.parse(cleanedDate)
            date?.let { outputFormat.format(it) }.toString()
        } catch (e: Exception) {
            this@reformatDateStrings
        }
    }
}
