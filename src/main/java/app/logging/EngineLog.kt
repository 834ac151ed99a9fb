/*
 * A thin wrapper over Logger for the liveness engine.
 */
package app.logging

import app.prefs.Logger

/**
 * Trace log of the liveness engine; the typed form names the class the entry is about.
 */
object EngineLog {

    val logger: EngineLogger = EngineLogger()

    class EngineLogger {
        fun log(tag: String, message: String) = Logger.log(tag, message)

        // Both log functions erase to log(String, String), so this one needs its own JVM name;
        // log<Foo>("T", "x") writes "Foo: x".
        @JvmName("logFor")
        inline fun <reified T> log(tag: String, message: String) =
            Logger.log(tag, "${T::class.java.simpleName}: $message")
    }
}
