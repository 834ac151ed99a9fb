/*
 * Two commands with no result; each implementer decides how to refresh and how to pause.
 */
package screen

/** A view on screen whose game list can be refreshed and paused from outside. */
interface ScreenAware {
    fun refreshGames()

    fun pauseGames()
}
