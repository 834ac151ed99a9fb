/*
 * Closed set of account actions: payload-free data objects for simple events, and data classes
 * that carry an AccountToolbarItem, a URL, or a URL with a title.
 */
package accountaction

sealed class AccountAction {
    data object LogoutAction : AccountAction()
    data object DismissAction : AccountAction()
    data object AvatarAction : AccountAction()
    data object ToggleBalanceVisibilityAction : AccountAction()
    data object UsernameClickedAction : AccountAction()
    data object CreditSlipAction : AccountAction()

    data class NavigationAction(val navigationAction: AccountToolbarItem) : AccountAction()

    data class WithdrawAction(val url: String) : AccountAction()
    data class DeeplinkAction(val url: String, val title: String?) : AccountAction()
    /**
     * showChat defaults to false, and unlike DeeplinkAction the title here cannot be null.
     */
    data class AccountPageAction(
        val url: String,
        val title: String,
        val showChat: Boolean = false
    ) : AccountAction()
}
