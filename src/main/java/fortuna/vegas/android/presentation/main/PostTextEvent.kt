/*
 * Turns a URL into a deeplink navigation event on the shared navigator.
 */
package fortuna.vegas.android.presentation.main

val postTextEvent = { url: String -> Navigator.navigate(MainNavigationEvent.Deeplink(url)) }
