/*
 * A single-method callback; the implementer decides what a tapped value does.
 */
package app.logs.ui

/** Receives the value text of a tapped log row. */
interface LogView {
    fun onValueClick(message: String)
}
