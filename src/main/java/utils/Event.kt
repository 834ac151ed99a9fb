/*
 * A flag set on the first read stops repeated delivery. When T is nullable and content is null,
 * the first call also returns null, just as a handled one does.
 */
package utils

/**
 * Wraps a value posted once through LiveData, such as a scan event with its account URL info.
 */
class Event<out T>(val content: T) {
    private var handled = false

    /** Returns the content the first time only; later calls get null. [content] reads it any time. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
