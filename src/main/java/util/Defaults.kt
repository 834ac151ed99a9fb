package util

/** Default settings of the push SDK. */
object Defaults {
    /** How long a fetched inbox stays fresh, in seconds (PushPrefs.isInboxStale works in seconds). */
    const val INBOX_INVALIDATION_INTERVAL: Long = 3600L
}
