package loginstate

import app.loginstate.LoginState

/**
 * One login state posted by LoginViewModel, handed out once: [value] and [getContentIfNotHandled]
 * give it to the first reader and null after, so a re-delivered event, or another screen observing
 * the same state, does not repeat it.
 */
class StateEvent(private val content: LoginState) {
    private var handled = false

    val value: LoginState? get() = getContentIfNotHandled()

    fun getContentIfNotHandled(): LoginState? {
        if (handled) return null
        handled = true
        return content
    }
}
