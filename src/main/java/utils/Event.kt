package utils

/**
 * Wraps a value posted once through LiveData, such as a scan event with its account URL info.
 */
class Event<out T>(val content: T)
