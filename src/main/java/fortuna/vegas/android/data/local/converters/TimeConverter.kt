/*
 * Formats and parses LocalTime as "HH:mm:ss". The extensions are class members, so a TimeConverter
 * must be in scope to call them.
 */
package fortuna.vegas.android.data.local.converters

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class TimeConverter { private val timeFormat = DateTimeFormatter.ofPattern("HH:mm:ss")
    fun LocalTime.formatTime(): String { return format(timeFormat) }

    fun String.parseTime(): LocalTime { return LocalTime.parse(this, timeFormat) } }
