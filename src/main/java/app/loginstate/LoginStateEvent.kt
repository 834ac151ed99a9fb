package app.loginstate

import app.callback2.BonusList

/**
 * Event posted through LiveData when the bonuses offered after login have been loaded.
 */
class LoginStateEvent(val bonusList: BonusList)
