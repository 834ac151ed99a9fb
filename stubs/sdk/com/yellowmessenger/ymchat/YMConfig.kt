// Stand-in for the vendor chat SDK com.yellowmessenger.ymchat (YM chat), which no registry serves. Not the real SDK: only the members the app calls.
package com.yellowmessenger.ymchat

/** Settings of one chat session with the bot [botId]. */
class YMConfig(val botId: String?) {
    var version: Int = 1
    var statusBarColor: Int = 0
    var closeButtonColor: Int = 0
    var enableSpeech: Boolean = false
    var customBaseUrl: String? = null
    var ymAuthenticationToken: String? = null
    var payload: HashMap<String, Any> = HashMap()
}
