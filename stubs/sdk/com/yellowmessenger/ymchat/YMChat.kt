// Stand-in for the vendor chat SDK com.yellowmessenger.ymchat (YM chat), which no registry serves. Not the real SDK: only the members the app calls.
package com.yellowmessenger.ymchat

import android.content.Context
import androidx.fragment.app.Fragment

/** The process-wide chat client; [config] is what the next chat is opened with. */
class YMChat private constructor() {

    var config: YMConfig? = null

    /** The config the last [startChatbot] call was made with; the stand-in opens no chat screen. */
    var startedConfig: YMConfig? = null
        private set

    fun startChatbot(context: Context) {
        startedConfig = config
    }

    /** A chat view for the current [config]. */
    fun getChatBotView(context: Context): Fragment = YellowBotWebviewFragment().also { it.config = config }

    companion object {
        private val instance = YMChat()

        @JvmStatic
        fun getInstance(): YMChat = instance
    }
}
