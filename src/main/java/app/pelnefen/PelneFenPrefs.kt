package app.pelnefen

import android.content.Context

/**
 * Simple SharedPreferences wrapper for age-gating setting.
 */
object PelneFenPrefs {
    val instance: PelneFenPrefs get() = this
    
    /**
     * Sets the age-gating enabled state.
     * 
     * @param context Application or activity context
     * @param enabled Whether age-gating should be enforced
     */
    fun setAgeGating(context: Context, enabled: Boolean) {
        // Both the setter and the getter must use the same file name "user_prefs" and key
        // "age_gating", or the stored value is never read back.
        val editor = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
            .edit()
        editor?.putBoolean("age_gating", enabled)
        // apply() writes to disk asynchronously, so a read straight after still sees the new value
        // in memory.
        editor?.apply()
    }
    
    /**
     * Checks if age-gating is enabled.
     * 
     * @param context Application or activity context
     * @return true if age-gating is enabled, false otherwise
     */
    fun isAgeGating(context: Context): Boolean {
        // With nothing stored yet, this returns true, so age-gating stays enforced until it is
        // explicitly turned off.
        return context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
            .getBoolean("age_gating", true) // Defaults to enabled
    }
}
