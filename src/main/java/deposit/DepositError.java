/*
 * Failure reasons a deposit can report; Gson maps each response key to a constant through
 * SerializedName, and getEntries returns the constants in declaration order.
 */
package deposit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DepositError {
    @com.google.gson.annotations.SerializedName("ssbt.creditslip.deposit.failed")
    FAILED,
    @com.google.gson.annotations.SerializedName("ssbt.creditslip.deposit.failed.invalidticket")
    INVALID_TICKET,
    @com.google.gson.annotations.SerializedName("ssbt.creditslip.deposit.failed.dailylimits")
    DAILY_LIMITS,
    /**
     * Has no SerializedName, so Gson maps it only from the literal name UNKNOWN.
     */
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DepositError> getEntries() {
        return $ENTRIES;
    }
}
