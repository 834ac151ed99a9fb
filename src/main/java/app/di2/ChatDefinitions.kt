/*
 * Registers Koin factories that build a Yellow.ai chat setup from the stored login state and the
 * user profile. Each factory first resolves the "YmChatPayload" map, then passes it with
 * DataPersistence and UserProfile to a private builder. The chat and fragment factories both go
 * through buildYMChat, which puts a fresh YMConfig on the object from YMChat.getInstance(). Since
 * every definition is a factory, each resolution rebuilds its objects from the current state.
 */
package app.di2

import android.content.Context
import app.config.UserProfile
import app.navigation.ColorRes
import com.yellowmessenger.ymchat.YMChat
import com.yellowmessenger.ymchat.YMConfig
import com.yellowmessenger.ymchat.YellowBotWebviewFragment
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Implementing Function1 lets this object be applied to a Koin Module like a lambda, adding its
 * definitions there.
 */
object ChatDefinitions : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        with(module) {
            // The qualifier keeps this map apart from any other HashMap<String, Any> binding, and
            // the three factories below ask for it by the same name.
            factory(named("YmChatPayload")) {
                // Koin fills both arguments by parameter type: UserProfile first, then
                // DataPersistence.
                buildPayloadMap(get(), get())
            }
            factory {
                buildYMChat(get<HashMap<String, Any>>(named("YmChatPayload")), get(), get())

            }

            factory {
                buildYMConfig(get<HashMap<String, Any>>(named("YmChatPayload")), get(), get())
            }

            factory {
                buildYellowBotFragment(
                    get<HashMap<String, Any>>(named("YmChatPayload")), get(), get(),
                    androidApplication().applicationContext
                )
            }
        }
    }

    private fun buildYMChat(map: HashMap<String, Any>, persistence: DataPersistence, userProfile: UserProfile): YMChat {
        val ymChat = YMChat.getInstance()
        // The config is replaced on every build, so the chat reflects persistence as it is at
        // resolution time.
        ymChat.config = buildYMConfig(map, persistence, userProfile)
        return ymChat
    }

    private fun buildYMConfig(payload: HashMap<String, Any>, persistence: DataPersistence, userProfile: UserProfile): YMConfig {
        val config = YMConfig(userProfile.webUrl)
        config.version = userProfile.loyaltyPoints
        config.statusBarColor = ColorRes.statusBarColor
        config.closeButtonColor = userProfile.attemptCount
        config.enableSpeech = false
        config.customBaseUrl = userProfile.hash
        // Logged-in users with a stored name use it as token, everyone else the Yellow.ai token.
        config.ymAuthenticationToken =
            if (persistence.isLogged() && !persistence.getLoggedInUserName().isNullOrEmpty()) persistence.getLoggedInUserName()
            else persistence.getYellowAiAuthenticationToken()
        config.payload = payload
        return config
    }

    private fun buildYellowBotFragment(map: HashMap<String, Any>, persistence: DataPersistence, userProfile: UserProfile,
                                       applicationContext: Context): YellowBotWebviewFragment {
        val ymChat = buildYMChat(map, persistence, userProfile)
        // The cast throws ClassCastException if getChatBotView returns some other type.
        return ymChat.getChatBotView(applicationContext) as YellowBotWebviewFragment
    }

    /**
     * Built on each resolution, so "context" reads "after_login" only while the user is logged in;
     * the welcome flag is stored as the string "true" or "false".
     */
    private fun buildPayloadMap(userProfile: UserProfile, persistence: DataPersistence): HashMap<String, Any> {
        return hashMapOf(
            "context" to if (persistence.isLogged()) "after_login" else "anonymous",
            "systemId" to userProfile.deviceId,
            "clientPlatform" to userProfile.groupId,
            "clientType" to userProfile.yearOfBirth,
            "botInitialized" to "after_chat_icon_click",
            "showWelcomeMessage" to persistence.isShowYellowAiWelcomeMessage().toString(),
            "tempToken" to ( if (persistence.isLogged()) persistence.getTempPassToken() else "" )
        )
    }

}
