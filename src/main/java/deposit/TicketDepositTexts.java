/*
 * Supplies the text for a ticket deposit screen: field hints for the code and the ticket ID,
 * button labels, and titles and info for the PIN, scan, success and error states, with separate
 * info for invalid-ticket and daily-limit errors.
 */
package deposit;

public interface TicketDepositTexts {
    String getCodeHint();

    String getDepositAgainButton();

    String getDepositButton();

    String getErrorInfo();

    String getErrorInfoDailyLimit();

    String getErrorInfoInvalidTicket();

    String getErrorTitle();

    String getFormInvalidInput();

    String getPinButton();

    String getPinInfo();

    String getPinTitle();

    String getScanButton();

    String getScanInfo();

    String getSuccessInfo();

    String getSuccessTitle();

    String getTicketIdHint();
}
