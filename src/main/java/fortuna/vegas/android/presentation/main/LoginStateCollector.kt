package fortuna.vegas.android.presentation.main

import loginstate.LoginState
import app.navigation.ViewIds

/** Collects the game LoginState from the view model and reacts to each state. */
suspend fun MainActivity.collectLoginState() =
    mainViewModelFor.currentGame.collect { value ->
        when (value) {
            is LoginState.Loading -> Unit
            is LoginState.Error -> showErrorDialogFor()
            is LoginState.Success -> {
                // The play screen opens before the game load is requested; Loading does nothing
                // and Error shows a dialog.
                Navigator.navigateToPlayActivity(this, value.gameName, value.gameId)
                mainViewModelFor.loadGame(value.gameId)
            }
            is LoginState.Registration -> Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.registration, null))
        }
    }
