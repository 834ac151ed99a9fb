/*
 * Holds the set of integer color values for the account screen, with each value defaulting to the
 * matching value in DefaultAccountColors. Callers can build it in two ways. The constructor lets
 * them override only some colors. The companion init function makes them supply all seventeen. The
 * values are mutable vars, so any holder of an instance can change a color after it is created.
 */
package app.account

import app.theme.DefaultAccountColors

/**
 * Any argument left out takes its value from DefaultAccountColors when the instance is built. For
 * example, MyAccountColors(accountAlertColor = c) keeps the sixteen other defaults. Because this
 * is a data class, equals, hashCode and copy use all seventeen vars, so changing a property
 * changes the instance's hash.
 */
data class MyAccountColors(
    var accountBackgroundColor: Int = DefaultAccountColors.accountBackgroundColor,
    var accountSectionBackground: Int = DefaultAccountColors.accountSectionBackground,
    var accountSectionHeaderText: Int = DefaultAccountColors.accountSectionHeaderText,
    var accountItemsText: Int = DefaultAccountColors.accountItemsText,
    var accountLogoutButtonColor: Int = DefaultAccountColors.accountLogoutButtonColor,
    var accountLogoutButtonText: Int = DefaultAccountColors.accountLogoutButtonText,
    var accountDividerLineColor: Int = DefaultAccountColors.accountDividerLineColor,
    var accountRealPlayerName: Int = DefaultAccountColors.accountRealPlayerName,
    var accountUsernameTextColor: Int = DefaultAccountColors.accountUsernameTextColor,
    var accountBalanceText: Int = DefaultAccountColors.accountBalanceText,
    var accountBalanceHideText: Int = DefaultAccountColors.accountBalanceHideText,
    var accountWithdrawTextColor: Int = DefaultAccountColors.accountWithdrawTextColor,
    var accountLoyaltyTextColor: Int = DefaultAccountColors.accountLoyaltyTextColor,
    var accountDepositButtonColor: Int = DefaultAccountColors.accountDepositButtonColor,
    var accountDepositButtonText: Int = DefaultAccountColors.accountDepositButtonText,
    var accountWithdrawButtonColor: Int = DefaultAccountColors.accountWithdrawButtonColor,
    var accountAlertColor: Int = DefaultAccountColors.accountAlertColor,

    ) {
    /**
     * Lets callers write MyAccountColors.init(...) without an instance. This init is an ordinary
     * function, not a Kotlin init block.
     */
    companion object {
        /**
         * Has no defaults, so every color must be passed. Arguments are forwarded by name, so
         * reordering the constructor parameters cannot misassign them.
         */
        fun init(
            accountBackgroundColor: Int,
            accountSectionBackground: Int,
            accountSectionHeaderText: Int,
            accountItemsText: Int,
            accountLogoutButtonColor: Int,
            accountLogoutButtonText: Int,
            accountDividerLineColor: Int,
            accountRealPlayerName: Int,
            accountUsernameTextColor: Int,
            accountBalanceText: Int,
            accountBalanceHideText: Int,
            accountWithdrawTextColor: Int,
            accountLoyaltyTextColor: Int,
            accountDepositButtonColor: Int,
            accountDepositButtonText: Int,
            accountWithdrawButtonColor: Int,
            accountAlertColor: Int,
        ) = MyAccountColors(
            accountBackgroundColor = accountBackgroundColor,
            accountSectionBackground = accountSectionBackground,
            accountSectionHeaderText = accountSectionHeaderText,
            accountItemsText = accountItemsText,
            accountLogoutButtonColor = accountLogoutButtonColor,
            accountLogoutButtonText = accountLogoutButtonText,
            accountDividerLineColor = accountDividerLineColor,
            accountRealPlayerName = accountRealPlayerName,
            accountUsernameTextColor = accountUsernameTextColor,
            accountBalanceText = accountBalanceText,
            accountBalanceHideText = accountBalanceHideText,
            accountWithdrawTextColor = accountWithdrawTextColor,
            accountLoyaltyTextColor = accountLoyaltyTextColor,
            accountDepositButtonColor = accountDepositButtonColor,
            accountDepositButtonText = accountDepositButtonText,
            accountWithdrawButtonColor = accountWithdrawButtonColor,
            accountAlertColor = accountAlertColor,

            )
    }
}
