/*
 * Widgets implement these two callbacks so that their owner can pass on pause and show events.
 */
package behavior

/**
 * A widget that is told when its screen pauses and when it is shown again.
 */
interface Attachable {
    fun onPause()

    fun onShow()
}
