package ln

/**
 * Implemented by the activity hosting SportSwitchDialog: told about each checkbox toggle and about
 * the confirmed switch to the sportsbook.
 */
interface SportSwitchListener {
    fun onSwitchOn()

    fun onSwitchOff()

    fun onConfirm()
}
