package fortuna.vegas.android.data.local.converters

import datetime.Time
import dateformat.Formatter

/**
 * Both extension functions are members, so callers need a TimeConverter instance in scope to use
 * them.
 */
class TimeConverter { private val timeFormat = Formatter.ofPattern("HH:mm:ss")
    fun Time.formatTime(): String { return format(timeFormat) }

    fun String.parseTime(): Time { return Time.parse(this, timeFormat) } }
