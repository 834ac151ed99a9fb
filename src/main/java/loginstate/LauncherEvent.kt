package loginstate

/** What a game launch or a favourite change led to; sent by GameLauncher through its events flow. */
sealed class LauncherEvent {
    data object NotLoggedIn : LauncherEvent()
    data object FavoriteAdded : LauncherEvent()
    data object FavoriteRemoved : LauncherEvent()
    data class Loading(val message: String) : LauncherEvent()
    data class LaunchFailed(val message: String) : LauncherEvent()
    data class OpenGame(val gameCode: String, val url: String, val urlType: String) : LauncherEvent()
}
