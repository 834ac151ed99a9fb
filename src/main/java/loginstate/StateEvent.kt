package loginstate

import app.loginstate.LoginState

/**
 * One login state posted by LoginViewModel. [value] can be read any number of times;
 * [getContentIfNotHandled] hands it out only once, so a re-delivered event does not repeat it.
 */
class StateEvent(val value: LoginState) {
    private var handled = false

    fun getContentIfNotHandled(): LoginState? {
        if (handled) return null
        handled = true
        return value
    }
}
