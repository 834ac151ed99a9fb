package fortuna.vegas.android.data.model

/**
 * Language with a key, a default marker and an active flag that starts false.
 */
data class Language(val key: String, val default: Boolean, var active: Boolean = false)
