/*
 * The callback carries no data, so implementers read the saved filter themselves.
 */
package app.options

/** Told after the chosen log filter has been saved, so the shown log list can be filtered again. */
interface LogPresenter {
    fun onOptionsChanged()
}
