/*
 * Builds the display pieces for a settled bet message from its constructor fields: a styled
 * summary line, a badge background chosen by outcome, and a shareable web link. Each getter
 * recomputes its value on every access, and nothing is cached.
 */
package app.messages

import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.res.ResourceIds
import config.AppLinkConfig
import pj.MessageStrings
import app.model.enums.BetOutcome
import app.model.enums.BetType
import app.model.enums.Currency
import uj.Message

data class BetslipMessage(
    val betslipId: String,
    val betslipToken: String,
    val betslipType: BetType,
    val currency: String,
    val firstFixtureName: String,
    val legsCount: Int,
    val odds: Double,
    val placementTime: String,
    val result: BetOutcome,
    val stake: Int,
    val winnings: Double,
) : Message {
    val messageSpannable: SpannableString
        get() {
            // currency must hold the exact name of a Currency entry so valueOf can resolve the
            // symbol shown after the stake.
            val currencySymbol = Currency.valueOf(currency).symbol
            val text1 = MessageStrings.header()
            val text2 = "$betslipType | $odds | $stake $currencySymbol"
            val text3 = when (result) {
                BetOutcome.WINNING -> MessageStrings.winning()
                BetOutcome.LOSING -> MessageStrings.losing()
                BetOutcome.VOIDED -> MessageStrings.voided()
            }
            val text = "$text1 $text2 $text3"

            // Bold runs from the bet summary up to the result text
            val spannableString = SpannableString(text)
            // For example, with header Bet, summary SINGLE | 2.5 | 10 € and result won, the span
            // runs from 4 to 24. It bolds the summary and its trailing space, but not the result.
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                text.indexOf(text2),
                text.lastIndexOf(text3),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            return spannableString
        }

    val imageRes: Int
        get() = when (result) {
            BetOutcome.WINNING -> ResourceIds.bg_badge_quaternary
            BetOutcome.LOSING -> ResourceIds.bg_badge_secondary
            BetOutcome.VOIDED -> ResourceIds.bg_badge_tertiary
            else -> ResourceIds.bg_badge_quinary
        }

    val deeplink: String
        get() {
            val protocol = AppLinkConfig.scheme()
            // The ticket is identified by betslipToken, not betslipId.
            val deeplink = "$protocol://ticketpreview?ticketid=$betslipToken&kind=M"
            val host = AppLinkConfig.host()
            // Encoding escapes the inner link's colons, slashes, question mark and ampersand, so
            // the whole link stays a single deeplink parameter value.
            return "https://$host?deeplink=${Uri.encode(deeplink)}"
        }

}
