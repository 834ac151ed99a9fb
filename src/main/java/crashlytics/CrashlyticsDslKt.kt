/*
 * Runs a configuration block on a CrashlyticsScope wrapping this FirebaseCrashlytics instance.
 */
package crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

fun FirebaseCrashlytics.configure(init: CrashlyticsScope.() -> Unit) = CrashlyticsScope(this).init()
