package fortuna.vegas.android.data.model.retrofit.response

/**
 * A banner link with its access rules for logged-in and not logged-in users.
 *
 * @param id Id of the link
 * @param site The site the link applies to
 * @param priority The priority of the link
 * @param openApiUrl The Open API URL
 * @param nativeUrl The native destination URL
 * @param notLoggedInInboundItems Inbound access statuses when not logged in
 * @param notLoggedInOutboundItems Outbound access statuses when not logged in
 * @param loggedInInboundItems Inbound access statuses when logged in
 * @param loggedInOutboundItems Outbound access statuses when logged in
 */

class SiteConfig (var id: String, var site: String, var priority: Int,
                  var openApiUrl: String, var nativeUrl: String,
                  var notLoggedInInboundItems: List<AccessStatus>,
                  var notLoggedInOutboundItems: List<AccessStatus>,
                  var loggedInInboundItems: List<AccessStatus>,
                  var loggedInOutboundItems: List<AccessStatus>)
