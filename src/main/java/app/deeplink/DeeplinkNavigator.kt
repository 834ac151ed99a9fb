package app.deeplink

import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import ik.AppConfig

/**
 * Home is reached by popping the back stack; the raw deeplink string is handed to the main
 * navigator unchanged.
 */
class DeeplinkNavigator : AppConfig {
    override fun openHome() {
        Navigator.navigateBack()
    }

    override fun openDeeplink(deeplink: String) {
        Navigator.navigate(MainNavigationEvent.Deeplink(deeplink))
    }
}
