/*
 * Every read and write looks the account up by type first, so nothing is cached between calls and
 * a missing account reads as empty. Values are strings in the account's user data; the session id
 * is written as decimal text and parsed back.
 */
package app.session

import android.accounts.Account
import android.accounts.AccountManager
import fortuna.vegas.android.data.model.TemporaryToken

/**
 * The [SessionStore] kept as user data of the app's own account in the system [AccountManager]
 * (type "fortuna.vegas.android", served by FegAuthenticatorService), so the session outlives the
 * process. The account is added the first time a value is written.
 *
 * The session tokens are stored under [SessionStore.DEFAULTS]' session keys, the session id under
 * its session start key, and the temporary user under two keys of its own.
 */
class AccountSessionStore(
    private val accountManager: AccountManager,
) : SessionStore {

    /**
     * Read from DEFAULTS on every access rather than copied.
     */
    private val sessionKeys: List<String> get() = SessionStore.DEFAULTS.sessionKeys
    private val sessionStartKey: String get() = SessionStore.DEFAULTS.sessionStartKey

    /** Drops the session tokens, the temporary user and the session id. */
    override fun clearAll() {
        clearSession()
        // The session start key is cleared last, so afterwards getSessionData returns an empty
        // map.
        write(sessionStartKey, null)
    }

    /** Drops the session tokens and the temporary user; the session id stays. */
    override fun clearSession() {
        sessionKeys.forEach { write(it, null) }
        write(USER_TOKEN_KEY, null)
        write(USER_NAME_KEY, null)
    }

    /**
     * Text that is not a whole number gives null, and so does a missing account.
     */
    override fun getSessionId(): Long? = read(sessionStartKey)?.toLongOrNull()

    /** The stored session tokens and session id by key; keys without a value are left out. */
    override fun getSessionData(): Map<String, Any> =
        (sessionKeys + sessionStartKey)
            .mapNotNull { key -> read(key)?.let { key to it } }
            .toMap()

    /** The temporary user, or null unless both its token and username are stored. */
    override fun getUser(): TemporaryToken? {
        val token = read(USER_TOKEN_KEY) ?: return null
        val username = read(USER_NAME_KEY) ?: return null
        return TemporaryToken(token, username)
    }

    /** A null id removes the stored one. */
    override fun setSessionId(sessionId: Long?) {
        write(sessionStartKey, sessionId?.toString())
    }

    /** Stores the tokens in the order of the session keys (auth_token, SESSION, pt-tmp). */
    override fun setTokens(tokens: List<String>) {
        // zip stops at the shorter list: extra tokens are ignored, and with fewer tokens the
        // remaining keys keep their old values.
        sessionKeys.zip(tokens).forEach { (key, token) -> write(key, token) }
    }

    override fun setUser(temporaryToken: TemporaryToken) {
        write(USER_TOKEN_KEY, temporaryToken.token)
        write(USER_NAME_KEY, temporaryToken.username)
    }

    /**
     * When several accounts of this type exist, only the first one returned is used.
     */
    private fun findAccount(): Account? = accountManager.getAccountsByType(ACCOUNT_TYPE).firstOrNull()

    private fun read(key: String): String? = findAccount()?.let { accountManager.getUserData(it, key) }

    /** Writes [value] under [key]; null removes it. Removing adds no account. */
    private fun write(key: String, value: String?) {
        // Example: clearSession with no account returns at each write and creates nothing, while
        // setSessionId(42) first creates the account and then writes "42".
        val account = findAccount()
            ?: if (value == null) return else Account(ACCOUNT_TYPE, ACCOUNT_TYPE).also {
                // The account is added with no password and no extras; all data goes in through
                // setUserData below.
                accountManager.addAccountExplicitly(it, null, null)
            }
        accountManager.setUserData(account, key, value)
    }

    private companion object {
        /** The account type of res/xml/authenticator.xml; the account carries the same name. */
        const val ACCOUNT_TYPE = "fortuna.vegas.android"
        const val USER_TOKEN_KEY = "temporaryToken"
        const val USER_NAME_KEY = "temporaryTokenUsername"
    }
}
