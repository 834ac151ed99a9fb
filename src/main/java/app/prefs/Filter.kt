package app.prefs

import java.util.TimeZone

object Filter {
    /** The device's time zone id, e.g. "Europe/Prague". */
    @JvmStatic
    fun getTimeZone(): String = TimeZone.getDefault().id
}
