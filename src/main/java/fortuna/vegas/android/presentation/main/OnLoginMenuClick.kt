/*
 * Opens login or account from the menu, with no entry point, logging the click.
 */
package fortuna.vegas.android.presentation.main

internal val onLoginMenuClick: () -> Unit = {
    Navigator.navigateToLoginOrAccount(
        entryPoint = null,
        firebaseEvents = logLoginMenuClick,
    )
}
