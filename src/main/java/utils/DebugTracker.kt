package utils

/**
 * Debug trace of the document scanner.
 */
class DebugTracker
