/*
 * Closed set of account states, where each case carries only the flag or terms values that its
 * step needs.
 */
package app.loginstate

sealed class AccountState {
    data class TwoFactorNeeded(val showTrustedDevice: Boolean?) : AccountState()
    data object ChangePassword : AccountState()
    data class TermsConditionsFragment(val tcUrl: String?, val tcVersion: String?) : AccountState()
    data class MobileVerification(val startMobilePhoneVerification: Boolean) : AccountState()
}
