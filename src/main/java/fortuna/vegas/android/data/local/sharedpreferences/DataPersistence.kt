/*
 * Keeps user and app state in one private SharedPreferences file through typed getters and
 * setters, each bound to a fixed key string. Currency and language fall back to defaults from
 * MarketConfig when nothing is stored. Every write is applied, not committed: the in-memory value
 * changes at once and the disk write happens in the background. A few cached fields live only in
 * memory. For stored credentials and tokens, an empty string means absent, and the has and clear
 * methods rely on that.
 */
package fortuna.vegas.android.data.local.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import market.MarketConfig
import fortuna.vegas.android.data.model.AppUpdateInfo
import fortuna.vegas.android.data.model.getDefault
import java.util.UUID
import kotlin.random.Random

class DataPersistence ( private val context: Context, private val marketConfig: MarketConfig ) {
    private val prefs: SharedPreferences = context.getSharedPreferences("user_data_prefs", Context.MODE_PRIVATE)

    // Common settings
    fun getLastTimeDialogShown(): Long { return prefs.getLong("last_time_dialog_shown", -1) }
    /**
     * A stored -1 matches the getter's default for a value that was never written.
     */
    fun setLastTimeDialogShown(value: Long) { prefs.edit().putLong("last_time_dialog_shown", value).apply() }
    /**
     * SharedPreferences requires that the returned set is treated as read-only, so callers must
     * copy it before changing it.
     */
    fun getLogins(): Set<String>? { return prefs.getStringSet("logins", emptySet()) }
    /**
     * Passing null to putStringSet removes the key, so the next getLogins returns the empty
     * default.
     */
    fun setLogins(value: Set<String>?) { prefs.edit().putStringSet("logins", value).apply() }
    /**
     * The elvis branch only satisfies the nullable return type of getString, because setCurrency
     * cannot store null.
     */
    fun getCurrency(): String { return prefs.getString("currency", marketConfig.getDefaultCurrency()) ?: marketConfig.getDefaultCurrency() }
    fun setCurrency(value: String) { prefs.edit().putString("currency", value).apply() }
    /**
     * Setting null removes the key, and the getter then returns the market's default language key
     * again.
     */
    var language: String?
        get() { return prefs.getString("language_key", marketConfig.getDefaultLanguage().getDefault().key) }
        set(value) { prefs.edit().putString("language_key", value).apply() }
    fun getDeviceId(): String? { return prefs.getString("device_id", null) }
    fun setDeviceId(value: String?) { prefs.edit().putString("device_id", value).apply() }
    fun getLoggedInUserName(): String? { return prefs.getString("logged_in_user_name", null) }
    fun setLoggedInUserName(name: String?) { prefs.edit().putString("logged_in_user_name", name).apply() }
    /**
     * The default of true makes this flag, and the next two, read true until something sets them
     * false.
     */
    fun isMigrateFavorites(): Boolean { return prefs.getBoolean("migrate_favorites", true) }
    fun setMigrateFavorites(value: Boolean) { prefs.edit().putBoolean("migrate_favorites", value).apply() }
    fun isWelcomeWizard(): Boolean { return prefs.getBoolean("welcome_wizard", true) }
    fun setWelcomeWizard(value: Boolean) { prefs.edit().putBoolean("welcome_wizard", value).apply() }
    fun isWarning18Plus(): Boolean { return prefs.getBoolean("warning_18_plus", true) }
    fun setWarning18Plus(value: Boolean) { prefs.edit().putBoolean("warning_18_plus", value).apply() }
    fun isHiddenProductionMode(): Boolean { return prefs.getBoolean("hidden_production_mode", false) }
    fun setHiddenProductionMode(value: Boolean) { prefs.edit().putBoolean("hidden_production_mode", value).apply() }
    /**
     * When nothing is stored, the default is the current time, so the elapsed time since the last
     * action computes as about zero.
     */
    fun getMillisFromLastAction(): Long { return prefs.getLong("millis_from_last_action", System.currentTimeMillis()) }
    fun setMillisFromLastAction(value: Long = System.currentTimeMillis()) { prefs.edit().putLong("millis_from_last_action", value).apply() }
    fun getHiddenUpdateUrl(): String { return prefs.getString("hidden_update_url", "") ?: "" }
    fun setHiddenUpdateUrl(value: String) { prefs.edit().putString("hidden_update_url", value).apply() }
    fun getHiddenUpdateVersion(): String { return prefs.getString("hidden_update_version", "1.0.0") ?: "" }
    fun setHiddenUpdateVersion(value: String) { prefs.edit().putString("hidden_update_version", value).apply() }
    /**
     * A null updateInfo resets the URL to "" and the version to "1.0.0", the same values the
     * getters return for missing keys.
     */
    fun setUpdateInfo(updateInfo: AppUpdateInfo?) {
        setHiddenUpdateUrl(updateInfo?.updateUrl ?: "")
        setHiddenUpdateVersion(updateInfo?.updateVersion ?: "1.0.0")
    }

    /**
     * A missing key and an absent value both come back as "", never null.
     */
    fun getStringPref(KEY_NAME: String): String {
        return prefs.getString(KEY_NAME, "") ?: ""
    }

    // USERNAME
    fun getUsername(): String { return getStringPref("username_prefs") }
    fun setUsername(username: String) {
        saveString("username_prefs", username)
    }
    fun getLastUsedLoginUsername(): String { return getStringPref("last_used_login_username") }
    fun setLastUsedLoginUsername(lastUsedUsername: String) { prefs.edit().putString("last_used_login_username", lastUsedUsername).apply() }

    // VEGAS PASSWORD
    fun getVegasPassword(): String? { return prefs.getString("vegasPassword", "") }
    /**
     * saveCredentials writes this key together with vegasPassword.
     */
    fun getVegasKey(): String? { return prefs.getString("vegasKeyvegasPassword", null) }
    /**
     * The cached fields are plain in-memory fields: they are never written to prefs and reset with
     * each new instance.
     */
    var cachedKey: String = ""
    var cachedCounter: Int? = -1
    var cachedIndex: Int = -1
    /**
     * Because putString(null) removes the key, after saveCredentials(null, …) the getter returns
     * "" and this is false.
     */
    fun hasPassword(): Boolean { return getVegasPassword() != "" }
    /**
     * Clearing writes empty strings instead of removing the keys, through two separate applies.
     */
    fun clearPassword() { saveString("vegasPassword", ""); saveString("vegasKeyvegasPassword", "") }

    // VEGAS REMEMBER ME TOKEN
    fun getRememberMeToken(): String? { return prefs.getString("vegasRememberMeToken", "") }
    fun setRememberMeToken(rememberMeToken: String) {
        saveString("vegasRememberMeToken", rememberMeToken)
    }
    var cachedToken: String? = null
    /**
     * A token cleared by clearRememberMeToken reads as "" and therefore counts as absent.
     */
    fun hasRememberMeToken(): Boolean { return getRememberMeToken() != "" }
    fun clearRememberMeToken() { saveString("vegasRememberMeToken", "") }

    // COMPLETE
    fun hasCredentials(): Boolean { return getStringPref("username_prefs").isNotEmpty() && getStringPref("vegasPassword").isNotEmpty() }

    // Other functions
    fun setTempPassToken(passToken: String) { prefs.edit().putString("temp_pass_token", passToken).apply() }
    fun getTempPassToken(): String { return getStringPref("temp_pass_token") }
    fun setLoginToken(loginToken: String) { saveString("login_token", loginToken) }
    fun getLoginToken(): String { return getStringPref("login_token") }
    /**
     * One editor clears both keys in a single apply. The stored password key under
     * vegasKeyvegasPassword is left unchanged.
     */
    fun clearUsernameAndPassword() {
        val editor = prefs.edit()
        editor.putString("username_prefs", "")
        editor.putString("vegasPassword", "")
        editor.apply()
    }
    /**
     * Both values go in one apply. A null argument removes its key instead of storing null.
     */
    fun saveCredentials(password: String?, passwordKey: String?) { prefs.edit().putString("vegasPassword", password).putString("vegasKeyvegasPassword", passwordKey).apply() }
    fun getFirebaseToken(): String { return getStringPref("firebase_token") }
    /**
     * A write happens unless the stored token already equals a non-empty argument. For example,
     * stored "a" with new "a" skips the write, and stored "a" with new "b" writes.
     */
    fun setFirebaseToken(token: String) { if (getFirebaseToken() != token || getFirebaseToken().isEmpty()) saveString("firebase_token", token) }
    fun getNotificationToken(): String { return getStringPref("notification_token") }
    fun setNotificationToken(token: String) { saveString("notification_token", token) }
    fun saveString(KEY_NAME: String, value: String) { prefs.edit().putString(KEY_NAME, value).apply() }
    /**
     * The KTX edit block calls apply by itself once the lambda returns.
     */
    fun setSportSwitchEnabled(value: Boolean) { prefs.edit { putBoolean("sport_switch_key", value) } }
    // The sport switch dialog's checkbox sets this; the sportsbook launch then signs in with an SSO token.
    fun isSsoEnabled(): Boolean { return prefs.getBoolean("sport_switch_key", false) }

    // Biometric login
    fun isFingerprintEnabled(): Boolean { return prefs.getBoolean("fingerprint_key", false) }

    // Autologout
    fun setAutomaticLogout(value: Boolean) { prefs.edit().putBoolean("automatic_logout", value).apply() }

    // Session time widget; shown unless switched off
    var isSessionTimerEnabled: Boolean
        get() = prefs.getBoolean("session_timer_enabled", true)
        set(value) { prefs.edit { putBoolean("session_timer_enabled", value) } }

    // Logged status
    fun isLogged(): Boolean { return prefs.getBoolean("logged_prefs", false) }
    /**
     * This is an alias of isLogged and reads the same key.
     */
    fun isLoggedIn(): Boolean = isLogged()
    fun setLogged(value: Boolean) { prefs.edit().putBoolean("logged_prefs", value).apply() }

    // Chat
    fun getChatDeviceId(): String? { return prefs.getString("chat_device_id", null) }
    /**
     * A random number from 0 to 999 is appended before storing, so a device id "abc" may be stored
     * as "abc42". A null argument becomes "null" followed by the number. getChatDeviceId returns
     * the suffixed value.
     */
    fun setChatDeviceId(deviceId: String?) { prefs.edit().putString("chat_device_id", deviceId + Random.nextInt(1000)).apply() }
    fun getChatMessageCounter(): Int { return prefs.getInt("chat_message_counter", 0) }
    fun setChatMessageCounter(value: Int) { prefs.edit().putInt("chat_message_counter", value).apply() }

    // Configurations
    fun getClosedWebMessages(): ArrayList<Int> { return Gson().fromJson(prefs.getString("closed_web_messages", "[]"), object: TypeToken<ArrayList<Int>?>() {}.type) }
    /**
     * This reads, appends and writes the whole JSON list. An id added twice appears twice.
     */
    fun addClosedWebMessage(stringToAdd: Int) {
        val closedWebMessages = getClosedWebMessages()
        closedWebMessages.add(stringToAdd)
        val editor = prefs.edit()
        editor.putString("closed_web_messages", Gson().toJson(closedWebMessages))
        editor.apply()
    }

    fun setFingerprintEnabled(enabled: Boolean) {
        // The local prefs is the Editor and shadows the SharedPreferences field. The same pattern
        // recurs in the setters below.
        val prefs = prefs.edit()
        prefs.putBoolean("fingerprint_key", enabled)
        prefs.apply()
    }

    fun isHideBalance(): Boolean {
        return prefs.getBoolean("hide_balance", false)
    }

    fun setHideBalance(hide: Boolean) {
        val prefs = prefs.edit()
        prefs.putBoolean("hide_balance", hide)
        prefs.apply()
    }

    fun isLoginValidationOngoing(): Boolean {
        return prefs.getBoolean("login_validation_ongoing", false)
    }

    fun setLoginValidationOngoing(loginValidationOngoing: Boolean) {
        prefs.edit {
            putBoolean("login_validation_ongoing", loginValidationOngoing)
        }
    }

    fun isNotificationEnabled(): Boolean {
        return prefs.getBoolean("notification_key", false)
    }

    fun setNotificationEnabled(enabled: Boolean) {
        val prefs = prefs.edit()
        prefs.putBoolean("notification_key", enabled)
        prefs.apply()
    }

    fun isKeepMeLoggedIn(): Boolean {
        // Defaults to true, so the setting is on until it is explicitly turned off.
        return prefs.getBoolean("fkeep_me_loged_in_key", true)
    }

    fun setKeepMeLoggedIn(keepMeLoggedIn: Boolean) {
        val prefs = prefs.edit()
        prefs.putBoolean("fkeep_me_loged_in_key", keepMeLoggedIn)
        prefs.apply()
    }

    fun getYellowAiAuthenticationToken(): String? {
        // Until a token is stored, each read returns a new random UUID, so two reads can differ.
        return prefs.getString("yellow_ai_authentication_token", UUID.randomUUID().toString())
    }

    fun setYellowAiAuthenticationToken(token: String?) {
        prefs.edit { putString("yellow_ai_authentication_token", token) }
    }

    fun isShowYellowAiWelcomeMessage(): Boolean {
        return prefs.getBoolean("show_yellow_ai_welcome_message", true)
    }

    fun setShowYellowAiWelcomeMessage(show: Boolean) {
        prefs.edit { putBoolean("show_yellow_ai_welcome_message", show) }
    }

    /**
     * A value of -1 means no timestamp has been stored yet.
     */
    var translationsTimestamp: Long
        get() {
            return prefs.getLong("translations_timestamp", -1L)
        }
        set(timestamp) {
            prefs.edit {
                putLong("translations_timestamp", timestamp)
            }
        }

    companion object
}
