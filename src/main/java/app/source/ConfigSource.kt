/*
 * Callers can check isEmpty before relying on the loaded values.
 */
package app.source

/**
 * A holder of data loaded from the backend that can tell whether it has anything loaded yet.
 */
interface ConfigSource {
    fun isEmpty(): Boolean
}
