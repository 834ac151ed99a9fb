/*
 * Holds the display strings for an account screen: header, hide and unhide toggles, withdraw,
 * logout, balance, deposit, bonus points, pending transactions and KYC registration states. Every
 * property is a mutable String defaulting to empty, so an instance can be created bare and filled
 * later, or built complete through the companion factory.
 */
package app.account

/**
 * As a data class, equality, hashCode and copy come from all fifteen strings. Because they are
 * var, changing one after creation also changes equality and hashCode, which matters if an
 * instance is kept in a set or used as a map key.
 */
data class MyAccountTranslations(
    var headerTitle: String="",
    var hideText: String="",
    var unHideText: String="",
    var withdrawButton: String="",
    var logoutButtonText: String="",
    var pendingTransaction: String="",
    var balanceText: String="",
    var depositText: String="",
    var bonusPointsText: String="",
    var kycRegistrationTitle: String ="",
    var kycRegistrationDesc: String ="",
    var kycRegistrationPendingTitle: String ="",
    var withdrawableText: String ="",
    var kycPending: String ="",
    var kycRegistration: String =""
) {
    companion object {
        /**
         * Unlike the constructor, this factory has no defaults, so leaving out any string is a
         * compile error rather than a silent empty value.
         */
        fun init(
            headerTitle: String,
            hideText: String,
            unHideText: String,
            withdrawButton: String,
            logoutButtonText: String,
            pendingTransaction: String,
            balanceText: String,
            depositText: String,
            bonusPointsText: String,
            kycRegistrationTitle: String,
            kycRegistrationDesc: String,
            kycRegistrationPendingTitle: String,
            withdrawableText: String,
            kycPending: String,
            kycRegistration: String
        ) = MyAccountTranslations(
            headerTitle = headerTitle,
            hideText = hideText,
            unHideText = unHideText,
            withdrawButton = withdrawButton,
            logoutButtonText = logoutButtonText,
            pendingTransaction = pendingTransaction,
            balanceText = balanceText,
            depositText = depositText,
            bonusPointsText = bonusPointsText,
            kycRegistrationTitle = kycRegistrationTitle,
            kycRegistrationDesc = kycRegistrationDesc,
            kycRegistrationPendingTitle = kycRegistrationPendingTitle,
            withdrawableText = withdrawableText,
            kycPending = kycPending,
            kycRegistration = kycRegistration
        )
    }
}
