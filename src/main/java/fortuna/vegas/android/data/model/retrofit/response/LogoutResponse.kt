/*
 * Holds only the loggedout flag returned for a logout request.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class LogoutResponse(
    var loggedout: Boolean
)
