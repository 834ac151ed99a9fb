package accountaction

/**
 * Each case is one user intent from the account screen; singletons carry no data, the classes
 * carry the target for navigation or loading.
 */
sealed class AccountAction {
    data object Logout : AccountAction()
    data object Dismiss : AccountAction()
    data object Avatar : AccountAction()
    data object ToggleBalanceVisibility : AccountAction()
    data object UsernameClicked : AccountAction()
    data object CreditSlip : AccountAction()

    data class Navigation(val navigationAction: AccountToolbarItem) : AccountAction()

    data class Withdraw(val url: String) : AccountAction()
    data class Deeplink(val url: String, val title: String?) : AccountAction()
    /**
     * showChat defaults to false, so callers must opt in to chat on an account page.
     */
    data class AccountPageUrl(
        val url: String,
        val title: String,
        val showChat: Boolean = false
    ) : AccountAction()
}
