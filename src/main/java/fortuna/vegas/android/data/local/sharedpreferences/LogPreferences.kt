/*
 * Stores the debug log drawer's state in its own private preferences file: whether the drawer is
 * shown, whether logging is enabled, the category filter, and the floating window's position and
 * size. Constructing an instance resets the shown flag, so the drawer starts hidden for each new
 * instance. Size and position are saved in pairs through the combined setters, each write being a
 * separate apply.
 */
package fortuna.vegas.android.data.local.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.config3.LogCategory

class LogPreferences (private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("log_data_prefs", Context.MODE_PRIVATE)

    /**
     * This runs on every construction, so a shown flag written earlier never carries over to a new
     * instance.
     */
    init {
        setLogShown(false) // Always set Log shown to false.
    }

    // Log Drawer
    fun isLogShown() = prefs.getBoolean("log_shown", false)
    fun setLogShown(shown: Boolean) { prefs.edit { putBoolean("log_shown", shown) } }

    // Log Drawer extra
    fun isLogEnabled() = prefs.getBoolean("log_enabled", false)
    fun setLogEnabled(enabled: Boolean) { prefs.edit { putBoolean("log_enabled", enabled) } }
    /**
     * The default contains every LogCategory label, so all categories pass until a filter is
     * saved. The toSet copy keeps callers from holding the set that SharedPreferences returns.
     */
    fun getLogFilter(): Set<String?> { return prefs.getStringSet("log_filter", LogCategory.values().map { it.label }.toSet())?.toSet() ?: emptySet() }
    fun setLogFilter(value: Set<String?>) { prefs.edit { putStringSet("log_filter", value) } }

    // Log window variables
    fun getLogWindowX() = prefs.getInt("log_window_x",  0)
    fun setLogWindowX(windowX: Int) { prefs.edit { putInt("log_window_x", windowX) } }
    fun getLogWindowY() = prefs.getInt("log_window_y",  0)
    fun setLogWindowY(windowY: Int) { prefs.edit { putInt("log_window_y", windowY) } }
    /**
     * A width or height of -1 means no size has been saved, unlike the position, which defaults to
     * 0.
     */
    fun getLogWindowWidth() = prefs.getInt("log_window_width",  -1)
    fun setLogWindowWidth(windowWidth: Int) { prefs.edit { putInt("log_window_width", windowWidth) } }
    fun getLogWindowHeight() = prefs.getInt("log_window_height",  -1)
    fun setLogWindowHeight(windowHeight: Int) { prefs.edit { putInt("log_window_height", windowHeight) } }

    // Store new log window size
    fun setLogWindowSize(windowWidth: Int, windowHeight: Int) { setLogWindowWidth(windowWidth); setLogWindowHeight(windowHeight) }

    // Store new log window position
    fun setLogWindowPosition(windowX: Int, windowY: Int) { setLogWindowX(windowX); setLogWindowY(windowY) }

    companion object
}
