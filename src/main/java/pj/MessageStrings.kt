/*
 * Every function calls decodeText with its fixed key on each call, so a translation loaded later
 * is returned the next time. Nothing is cached here.
 */
package pj

import app.loginstate.decodeText

/**
 * The translated texts of the notifications hub: bet slip messages and the age of a notification.
 * The *Format texts take the count as their one %d argument.
 */
object MessageStrings {
    /**
     * Plain text with no format argument, as are winning, losing, voided and shared.
     */
    fun header(): String = decodeText("notifications.hub.betslip.header")

    fun winning(): String = decodeText("notifications.hub.betslip.winning")

    fun losing(): String = decodeText("notifications.hub.betslip.losing")

    fun voided(): String = decodeText("notifications.hub.betslip.voided")

    fun shared(): String = decodeText("notifications.hub.betslip.shared")

    fun daysAgoFormat(): String = decodeText("notifications.hub.time.days.ago")

    /**
     * Takes no argument, unlike daysAgoFormat; justNowText takes none either.
     */
    fun oneDayAgoText(): String = decodeText("notifications.hub.time.one.day.ago")

    fun hoursAgoFormat(): String = decodeText("notifications.hub.time.hours.ago")

    fun minutesAgoFormat(): String = decodeText("notifications.hub.time.minutes.ago")

    fun justNowText(): String = decodeText("notifications.hub.time.just.now")
}
