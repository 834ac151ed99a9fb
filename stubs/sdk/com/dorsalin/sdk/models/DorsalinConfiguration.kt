// Stand-in for the vendor SDK com.dorsalin.sdk, which no registry serves. Not the real SDK: written from the app's calls.
package com.dorsalin.sdk.models

class DorsalinConfiguration {
    var authorization: String? = null
    var projectToken: String = ""
    var baseURL: String = ""
    var automaticSessionTracking: Boolean = true
    var allowDefaultCustomerProperties: Boolean = true
    var defaultProperties: HashMap<String, Any> = HashMap()
    var pushIcon: Int? = null
    var manualSessionAutoClose: Boolean = true
    var allowWebViewCookies: Boolean = false
}
