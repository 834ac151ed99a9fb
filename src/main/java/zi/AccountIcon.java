/*
 * Copies twelve account menu drawable ids from R into public static constants with upper-case
 * names; the private constructor prevents instances. SECURITY points to the same drawable as the
 * BIOMETRIC settings row.
 */
package zi;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids of the account menu icons.
 */
public final class AccountIcon {
    private AccountIcon() {}

    public static final int ASSISTANCE = R.drawable.assistance;
    public static final int RESPONSIBLE_GAMBLING = R.drawable.responsible_gambling;
    public static final int SECURITY = R.drawable.security;
    public static final int PERSONAL = R.drawable.personal;
    public static final int BONUSES = R.drawable.bonuses;
    public static final int DEPOSIT_WALLET = R.drawable.deposit_wallet;
    public static final int WITHDRAW = R.drawable.withdraw;
    public static final int GAMING_HISTORY = R.drawable.gaming_history;
    public static final int TRANSACTION_HISTORY = R.drawable.transaction_history;
    public static final int FINISH_REGISTRATION = R.drawable.finish_registration;
    public static final int PENDING_REGISTRATION = R.drawable.pending_registration;
    public static final int CREDITSLIP = R.drawable.creditslip;
}
