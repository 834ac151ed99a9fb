/*
 * Runs as long as the calling coroutine stays active, because the return type is Nothing and
 * collection never ends normally. Each action from the rewards controller is handled fully before
 * the next one is taken.
 */
package fortuna.vegas.android.presentation.main

import accountaction.AccountAction
import accountaction.AccountToolbarItem
import app.navigation.ViewIds
import fortuna.vegas.android.data.model.entity.ClientEntity

/**
 * Collects the [AccountAction] flow and dispatches each variant to the
 * matching navigation, UI or logout callback.
 */
suspend fun MainActivity.collectAccountActions(): Nothing =
    rewardsController
        .events
        .collect { action ->
            when (action) {
                is AccountAction.DismissAction -> Navigator.navigateBack()
                is AccountAction.LogoutAction -> {
                    // Logout updates the session with true, then closes the account screen the
                    // same way a dismiss does.
                    viewModel.updateSession(true)
                    Navigator.navigateBack()
                }
                AccountAction.ToggleBalanceVisibilityAction -> {
                    // Flips the stored hide flag, then redraws the balance from the current
                    // session value; the nullable cast lets that value be null.
                    persistence.setHideBalance(!persistence.isHideBalance())
                    updateBalanceTextFor(binding, viewModel.getSessionLiveData().value as ClientEntity?)
                }
                is AccountAction.AccountPageAction -> {
                    // The web view gets "vegas_deposit" as its target only when showChat is true;
                    // otherwise null is passed.
                    val navTo = if (action.showChat) "vegas_deposit" else null
                    Navigator.openWebView(
                        action.url,
                        navTo,
                        action.title,
                        true,
                    )
                }
                is AccountAction.DeeplinkAction -> {
                    Navigator.navigate(MainNavigationEvent.Deeplink(action.url))
                }
                is AccountAction.CreditSlipAction -> {
                    Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.creditSlip, null))
                }
                is AccountAction.NavigationAction -> {
                    // Only SetToolbar resets the main toolbar; other toolbar items do nothing
                    // here.
                    if (action.navigationAction == AccountToolbarItem.SetToolbar) {
                        resetMainToolbar()
                    }
                }
                is AccountAction.AvatarAction -> { openInfoDialog() }
                else -> Unit
            }
        }
