/*
 * Connects AppConfig to the global Navigator: close navigates back, and navigateTo wraps the
 * deeplink string in a navigation event.
 */
package app.deeplink

import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.config.AppConfig

class DeeplinkNavigator : AppConfig {
    override fun close() {
        Navigator.navigateBack()
    }

    override fun navigateTo(deeplink: String) {
        Navigator.navigate(MainNavigationEvent.Deeplink(deeplink))
    }
}
