package listener

/** Told by PelneFenFragment once a date of birth old enough has been entered */
interface AgeGatingDoneListener {
    fun onAgeGatingDone()
}
