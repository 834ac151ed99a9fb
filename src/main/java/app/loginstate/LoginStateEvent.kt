/*
 * Observers should call getContentIfNotHandled and not read bonusList, which stays readable after
 * handling and ignores the once-only flag.
 */
package app.loginstate

import app.callback2.BonusList

/**
 * Event posted through LiveData when the bonuses offered after login have been loaded.
 * [getContentIfNotHandled] hands the list out only once, so a re-delivered event does not repeat it.
 */
class LoginStateEvent(val bonusList: BonusList) {
    private var handled = false

    fun getContentIfNotHandled(): BonusList? {
        if (handled) return null
        handled = true
        return bonusList
    }
}
