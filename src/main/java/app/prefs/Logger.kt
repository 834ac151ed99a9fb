/*
 * Sends every log call to android.util.Log. Only the trace group checks the tracing flag, which
 * starts on and is set once by init.
 */
package app.prefs

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

/**
 * The app's logger, written to logcat. The push SDK and the camera code call the static
 * functions; Koin hands out implementations of the interface, whose logException tags the
 * entry with the implementing class's name.
 *
 * Trace output (log, debug, logDebug, logMessage) is written only while tracing is on: from
 * [init] on, that is when the app is a debuggable build. Info, warnings and errors are always
 * written.
 */
interface Logger {

    fun logException(e: Throwable) = logException(javaClass.simpleName, e)

    companion object {

        // Starts true, so trace logs written before init appear even in release builds. @Volatile
        // makes init's write visible to all threads.
        @Volatile
        private var tracing = true

        @JvmStatic
        fun init(context: Context) {
            // FLAG_DEBUGGABLE is one bit of flags, so the masked value is nonzero only for
            // debuggable builds.
            tracing = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

        @JvmStatic
        fun log(tag: String, message: String?) {
            // toString turns a null message into the text "null" rather than passing null to Log.
            if (tracing) Log.d(tag, message.toString())
        }

        // debug and logDebug are aliases of log, all at debug level.
        @JvmStatic
        fun debug(tag: String, message: String?) = log(tag, message)

        @JvmStatic
        fun logDebug(tag: String, message: String?) = log(tag, message)

        @JvmStatic
        fun logMessage(tag: String, message: String?) {
            // logMessage is the only trace call at verbose level.
            if (tracing) Log.v(tag, message.toString())
        }

        @JvmStatic
        fun info(tag: String, message: String?) {
            Log.i(tag, message.toString())
        }

        @JvmStatic
        fun logInfo(tag: String, message: String?) {
            Log.i(tag, message.toString())
        }

        @JvmStatic
        fun warn(tag: String, message: String?) {
            Log.w(tag, message.toString())
        }

        @JvmStatic
        fun error(tag: String, message: String?) {
            Log.e(tag, message.toString())
        }

        @JvmStatic
        fun error(tag: String, e: Throwable) {
            // Passing the throwable makes Log append its stack trace, and the message is the
            // exception's toString.
            Log.e(tag, e.toString(), e)
        }

        @JvmStatic
        fun logError(tag: String, message: String?) {
            Log.e(tag, message.toString())
        }

        @JvmStatic
        fun logError(tag: String, message: String?, e: Throwable) {
            Log.e(tag, message.toString(), e)
        }

        @JvmStatic
        fun logError(tag: String, e: Throwable) {
            Log.e(tag, e.toString(), e)
        }

        @JvmStatic
        fun logException(tag: String, e: Throwable) {
            Log.e(tag, e.toString(), e)
        }
    }
}
