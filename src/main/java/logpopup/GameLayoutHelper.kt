/*
 * Narrow view of the popup for the game screen: it can only hide the popup or place it again.
 */
package logpopup

/**
 * The log popup as the game screen sees it: hidden when the game stops and placed again after a
 * configuration change. Implemented by LogPopupController.
 */
interface GameLayoutHelper {
    fun dismiss()

    fun updatePopupPosition()
}
