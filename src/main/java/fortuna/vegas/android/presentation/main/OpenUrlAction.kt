/*
 * Navigates to the web view destination, passing the given URL in a bundle under the key "url".
 */
package fortuna.vegas.android.presentation.main

import android.os.Bundle
import app.navigation.ViewIds

internal val openUrlAction: (String) -> Unit = { url ->
    Navigator.navigate(
        MainNavigationEvent.Navigate(
            ViewIds.webView,
            Bundle().apply { putString("url", url) }
        )
    )
}
