// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
// It tracks no location; it only records that updates were started.
package ie.imobile.extremepush.location

/**
 * The SDK's location starter (jadx name a_2). [a] marks location updates that still wait to be
 * started; [c] gives the single instance, whose [a] starts them.
 */
class a_2 private constructor() {

    /** How many times updates were started. */
    var starts = 0
        private set

    /** Starts location updates. */
    fun a() {
        starts++
    }

    companion object {
        /** Location updates are waiting to be started. */
        @JvmField
        var a = false

        private val instance = a_2()

        @JvmStatic
        fun c(): a_2 = instance
    }
}
