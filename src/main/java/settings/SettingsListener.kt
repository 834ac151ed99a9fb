/*
 * Has one callback per kind of switch, matching the two ItemType values.
 */
package settings

/**
 * Receives the new state of a settings switch as soon as the user flips it.
 */
interface SettingsListener {
    fun onNotificationsChanged(state: Boolean)

    fun onBiometricChanged(state: Boolean)
}
