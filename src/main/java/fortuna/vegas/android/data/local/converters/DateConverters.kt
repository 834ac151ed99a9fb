/*
 * Top-level helpers convert between date strings and threeten-bp LocalDate and LocalDateTime
 * values, using two shared formatters: a date-only "yyyy-MM-dd" pattern and a date-time pattern
 * with a literal T and seconds.
 */
package fortuna.vegas.android.data.local.converters

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

private val DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd")
private val DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

fun String.parseDate(): LocalDate { return LocalDate.parse(this, DATE_FORMAT) }

/**
 * A null input returns null without parsing. A non-null string that does not match the pattern,
 * for example one missing the seconds, makes LocalDateTime.parse throw.
 */
fun parseDateTime(dateTimeString: String?): LocalDateTime? { return dateTimeString?.let { LocalDateTime.parse(it, DATE_TIME_FORMAT) } }

fun LocalDate.formatDate(): String { return format(DATE_FORMAT) }

/**
 * Only the first element of the set is parsed. A null set, an empty set or a null first element
 * leaves newDate null, so the result is false. A malformed first element makes parseDate throw
 * rather than return false.
 */
fun LocalDate.isDayAfter(dates: Set<String?>?): Boolean { val newDate = dates?.firstOrNull()?.parseDate()?.plusDays(1)
    return this == newDate }
