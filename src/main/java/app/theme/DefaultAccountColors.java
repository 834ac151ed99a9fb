/*
 * Exposes the account screen's colour ids as public constants, one per colour resource of the same
 * name, so Java and Kotlin callers share one list.
 */
package app.theme;

import fortuna.vegas.android.R;

/**
 * Default colour resource ids of the account screen.
 */
public final class DefaultAccountColors {
    /**
     * No instances: the class only carries constants.
     */
    private DefaultAccountColors() {}

    /**
     * Each value is an R.color id, an int to resolve through Resources or ContextCompat.getColor,
     * not a colour itself. A constant here needs a matching colour resource to compile.
     */
    public static final int accountAlertColor = R.color.accountAlertColor;
    public static final int accountBackgroundColor = R.color.accountBackgroundColor;
    public static final int accountBalanceHideText = R.color.accountBalanceHideText;
    public static final int accountBalanceText = R.color.accountBalanceText;
    public static final int accountDepositButtonColor = R.color.accountDepositButtonColor;
    public static final int accountDepositButtonText = R.color.accountDepositButtonText;
    public static final int accountDividerLineColor = R.color.accountDividerLineColor;
    public static final int accountItemsText = R.color.accountItemsText;
    public static final int accountLogoutButtonColor = R.color.accountLogoutButtonColor;
    public static final int accountLogoutButtonText = R.color.accountLogoutButtonText;
    public static final int accountLoyaltyTextColor = R.color.accountLoyaltyTextColor;
    public static final int accountRealPlayerName = R.color.accountRealPlayerName;
    public static final int accountSectionBackground = R.color.accountSectionBackground;
    public static final int accountSectionHeaderText = R.color.accountSectionHeaderText;
    public static final int accountUsernameTextColor = R.color.accountUsernameTextColor;
    public static final int accountWithdrawButtonColor = R.color.accountWithdrawButtonColor;
    public static final int accountWithdrawTextColor = R.color.accountWithdrawTextColor;
}
