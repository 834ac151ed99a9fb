/*
 * Wraps a FirebaseCrashlytics instance and forwards string and boolean values to setCustomKey
 * under the given key.
 */
package crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsScope(private val crashlytics: FirebaseCrashlytics) {

    fun setString(key: String, value: String) = crashlytics.setCustomKey(key, value)

    fun setBoolean(key: String, value: Boolean) = crashlytics.setCustomKey(key, value)
}
