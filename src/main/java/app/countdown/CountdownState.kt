/*
 * Plain value holders for the panic button: how far the hold fill has got, and whether the hold
 * completed.
 */
package app.countdown

/**
 * Progress of the panic-button fill, as a fraction from 0 to 1.
 */
data class ProgressValue(val value: Float)

/**
 * Whether the hold countdown ran to its end; a finished countdown triggers the panic action.
 */
data class CountdownState(val isFinished: Boolean) {
    fun getShouldTrigger(): Boolean = isFinished
}
