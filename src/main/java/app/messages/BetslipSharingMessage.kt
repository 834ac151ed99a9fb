/*
 * Builds a shared-bet headline from the sharer's name and the ticket's type, odds and potential
 * winnings, with fixed badge and body values. The headline is rebuilt on each access.
 */
package app.messages

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.res.ResourceIds
import pj.MessageStrings
import app.model.enums.Currency
import app.model.BetslipSharingTicket
import app.model.UserAvatar
import uj.Message

data class BetslipSharingMessage(
    val username: String?,
    val avatar: UserAvatar?,
    val betslip: BetslipSharingTicket,
) : Message {
    val headlineSpannable: SpannableString
        get() {
            val sharedText = MessageStrings.shared()
            val eventInfo = "${betslip.type} | ${betslip.odds} | ${betslip.potentialWinning} ${
                Currency.valueOf(betslip.currency).symbol
            }"
            // A null username is interpolated as the literal text null.
            val text = "$username $sharedText $eventInfo"
            return SpannableString(text).apply {
                val usernameStartIndex = 0
                // The first bold span runs from the start up to the first occurrence of
                // sharedText. With user1 it covers 0 to 6, which includes the trailing space.
                val usernameEndIndex = text.indexOf(sharedText)
                val eventInfoStartIndex = text.indexOf(eventInfo)
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    usernameStartIndex,
                    usernameEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // The second span bolds from the ticket summary to the end of the text.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    eventInfoStartIndex,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }

    val imageRes: Int
        get() = ResourceIds.bg_badge_primary

    /**
     * This message has no body text.
     */
    val messageText: String
        get() = ""
}
