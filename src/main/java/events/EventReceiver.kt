/*
 * Lets outside code stop and restart a widget's automatic scrolling.
 */
package events

/**
 * A widget with an automatic rotation that can be paused and resumed from outside.
 */
interface EventReceiver {
    fun resumeAutoScroll()

    fun pauseAutoScroll()
}
