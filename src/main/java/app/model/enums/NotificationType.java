/*
 * Kinds of notification, including three betslip variants whose suffixes match the BetOutcome
 * constants WINNING, LOSING and VOIDED.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationType {
    LOGOUT_NOTIFICATION,
    BALANCE_UPDATE_NOTIFICATION,
    BONUS_ASSIGNMENT_NOTIFICATION,
    MARKETING_NOTIFICATION,
    BETSLIP_SHARING_NOTIFICATION,
    BETSLIP_NOTIFICATION,
    BETSLIP_NOTIFICATION_WINNING,
    BETSLIP_NOTIFICATION_LOSING,
    BETSLIP_NOTIFICATION_VOIDED,
    DEFAULT_NOTIFICATION,
    /**
     * UNKNOWN is separate from DEFAULT_NOTIFICATION, with ordinal 10 against 9.
     */
    UNKNOWN;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
