// Stand-in for the vendor chat SDK com.yellowmessenger.ymchat (YM chat), which no registry serves. Not the real SDK: only the members the app calls.
package com.yellowmessenger.ymchat

import androidx.fragment.app.Fragment

/** The chat view; it keeps the config it was made for and shows nothing. */
class YellowBotWebviewFragment : Fragment() {
    var config: YMConfig? = null
}
