package fortuna.vegas.android.data.model.retrofit.response

/**
 * A class representing the access status of a page.
 *
 * @param loggedState The logged-in state the status applies to.
 * @param boundState The bound state the status applies to.
 * @param page The page the status applies to.
 * @param gmStatus Status flag for GM.
 * @param desktopStatus Status flag for desktop.
 * @param nativeSportsbookStatus Status flag for the native sportsbook.
 * @param nativeVegasStatus Status flag for native Vegas.
 */

 class AccessStatus (var loggedState: String, var boundState: String, var page: String,
                     var gmStatus: Boolean, var desktopStatus: Boolean, var nativeSportsbookStatus: Boolean,
                     var nativeVegasStatus: Boolean)
