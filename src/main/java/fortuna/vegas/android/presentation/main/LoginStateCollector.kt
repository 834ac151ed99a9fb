package fortuna.vegas.android.presentation.main

import loginstate.LauncherEvent
import app.navigation.ViewIds

/** Collects the game launch outcomes from the view model and reacts to each one. */
suspend fun MainActivity.collectLoginState() =
    viewModel.getCurrentGame().collect { value ->
        when (value) {
            is LauncherEvent.Loading -> Unit
            is LauncherEvent.LaunchFailed -> showErrorDialogFor()
            is LauncherEvent.OpenGame -> {
                // The play screen opens before the game load is requested; Loading does nothing
                // and a failed launch shows a dialog.
                Navigator.navigateToPlayActivity(this, value.url, value.gameCode)
                viewModel.loadGame(value.gameCode)
            }
            is LauncherEvent.NotLoggedIn -> Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.registration, null))
            // Favourite outcomes are for the game sheet.
            else -> Unit
        }
    }
