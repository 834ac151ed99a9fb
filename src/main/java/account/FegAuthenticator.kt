/*
 * Answers the system account framework for the app's account type by refusing every operation with
 * the same error bundle from unsupported(). Only hasFeatures gives a real answer, and
 * getAuthTokenLabel has no label to return.
 */
package account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

/**
 * Authenticator of the app's account type. The app adds its account itself
 * (AccountManager.addAccountExplicitly in AccountSessionStore) and keeps only user data on it, so
 * there are no credentials or tokens to hand out: every request is answered with an
 * "unsupported operation" error.
 */
class FegAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    /**
     * Builds a fresh bundle on each call with the framework's unsupported-operation code and a
     * fixed message, so no request ever gets an account, a credential check or a token back.
     */
    private fun unsupported(): Bundle = Bundle().apply {
        putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
        putString(AccountManager.KEY_ERROR_MESSAGE, "unsupported operation")
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
        unsupported()

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = unsupported()

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle = unsupported()

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = unsupported()

    /**
     * No token types exist, so there is no label to show for one.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = unsupported()

    /**
     * The result is true only when nothing is asked for: a null or empty array gives true, and any
     * non-empty array, such as one holding "x", gives false.
     */
    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle = Bundle().apply {
        // The account offers no optional features, so any asked-for feature is absent.
        putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features.isNullOrEmpty())
    }
}
