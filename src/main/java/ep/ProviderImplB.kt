/*
 * Gives the ticket-deposit screens their texts. Each getter maps to one fixed translation key
 * under the ticket.deposit prefix and returns what decodeText gives for that key.
 */
package ep

import app.localization.TranslationStore
import app.loginstate.decodeText
import deposit.TicketDepositTexts

/**
 * The TicketDepositTexts that Koin hands out (BridgeFactory); every text is a translation key
 * looked up through decodeText (which reads the TranslationStore passed in) when it is read, so a
 * language change shows on the next read.
 */
class ProviderImplB(@Suppress("UNUSED_PARAMETER") translations: TranslationStore) : TicketDepositTexts {
    /**
     * The hint for the code field; a key changed here must also exist in the translations to be
     * found.
     */
    override fun getCodeHint(): String = decodeText("ticket.deposit.code.hint")

    override fun getDepositAgainButton(): String = decodeText("ticket.deposit.deposit.again.button")

    override fun getDepositButton(): String = decodeText("ticket.deposit.deposit.button")

    /**
     * The general error info has two narrower versions beside it, one for the daily limit and one
     * for an invalid ticket; the caller chooses which to show.
     */
    override fun getErrorInfo(): String = decodeText("ticket.deposit.error.info")

    override fun getErrorInfoDailyLimit(): String = decodeText("ticket.deposit.error.info.daily.limit")

    override fun getErrorInfoInvalidTicket(): String = decodeText("ticket.deposit.error.info.invalid.ticket")

    override fun getErrorTitle(): String = decodeText("ticket.deposit.error.title")

    override fun getFormInvalidInput(): String = decodeText("ticket.deposit.form.invalid.input")

    /**
     * The PIN texts have a button, an info and a title; the scan texts have only a button and an
     * info.
     */
    override fun getPinButton(): String = decodeText("ticket.deposit.pin.button")

    override fun getPinInfo(): String = decodeText("ticket.deposit.pin.info")

    override fun getPinTitle(): String = decodeText("ticket.deposit.pin.title")

    override fun getScanButton(): String = decodeText("ticket.deposit.scan.button")

    override fun getScanInfo(): String = decodeText("ticket.deposit.scan.info")

    override fun getSuccessInfo(): String = decodeText("ticket.deposit.success.info")

    override fun getSuccessTitle(): String = decodeText("ticket.deposit.success.title")

    override fun getTicketIdHint(): String = decodeText("ticket.deposit.ticket.id.hint")
}
