/*
 * Turns client data and section lists into account screen state and relays UI actions to
 * observers. handleEvent re-emits actions on events, and a balance toggle also pushes true to
 * balances. loadAvatarIcon fetches one medium avatar off the main thread for a callback, and
 * buildScreenState assembles the header plus mapped sections.
 */
package accountaction

import accountaction.AccountAction.AccountPageAction
import accountaction.AccountAction.AvatarAction
import accountaction.AccountAction.CreditSlipAction
import accountaction.AccountAction.DeeplinkAction
import accountaction.AccountAction.DismissAction
import accountaction.AccountAction.LogoutAction
import accountaction.AccountAction.NavigationAction
import accountaction.AccountAction.ToggleBalanceVisibilityAction
import accountaction.AccountAction.UsernameClickedAction
import accountaction.AccountAction.WithdrawAction
import app.avatar2.InfluencerAvatarSource
import app.client.ClientData
import feg.android.lib.myaccount.presentation.accountscreen.MyAccountScreenState
import avatar.model.AvatarSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account.sections.AccountHeader
import app.account.sections.AccountSectionMapper
import app.ui.model.AvatarImage

public class AccountViewModel(
    accountScreenStateMapper: AccountSectionMapper,
    loadAvatarIconUseCase: InfluencerAvatarSource
) {

    public val accountScreenStateMapper: AccountSectionMapper = accountScreenStateMapper
    private val loadAvatarIconUseCase: InfluencerAvatarSource = loadAvatarIconUseCase
    private var accountSections: kotlin.collections.List<*>? = null
    /**
     * No replay and no buffer: emit suspends until every current collector takes the value, and
     * with no collector the value is dropped, so events sent before anyone collects are lost.
     */
    private val eventChannel: MutableSharedFlow<AccountAction> = MutableSharedFlow()
    public val events: SharedFlow<AccountAction>
       get() = eventChannel
    public val stateHolder: AccountStateHolder = AccountStateHolder()

    private val balanceChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    public val avatars: MutableSharedFlow<Any>
        get() = balanceChannel

    private val avatarChannel: MutableSharedFlow<Boolean> = MutableSharedFlow()
    public val balances: MutableSharedFlow<Boolean>
        get() = avatarChannel

    public fun loadAvatarIcon(callback: (AvatarImage?) -> Unit) {
        // Each call starts a fresh scope on the IO dispatcher that nothing here cancels, so the
        // load runs to completion even if the caller is gone.
        CoroutineScope(Dispatchers.IO)
            .launch {
                // first() suspends until the avatar flow emits, then stops collecting; if the flow
                // ends with no value it throws and the callback is never invoked.
                val avatar: AvatarImage?
                avatar = loadAvatarIconUseCase.loadInfluencerAvatars(AvatarSize.MEDIUM)
                    .first()
                // the callback runs on the main thread
                withContext(Dispatchers.Main) {
                    callback(avatar)
                }
            }
    }

    /**
     * Mirrors the action onto events, rebuilding data-carrying actions with the same fields; every
     * NavigationAction goes out with SetToolbar whatever it arrived with. Because emit suspends,
     * this returns only after collectors take the value.
     */
    public suspend fun handleEvent(action: AccountAction) {
        when (action) {
            is DismissAction -> eventChannel.emit(DismissAction)
            is WithdrawAction -> eventChannel.emit(WithdrawAction(url = action.url))
            is ToggleBalanceVisibilityAction -> {
                eventChannel.emit(ToggleBalanceVisibilityAction)
                // Sent after the toggle event, so balances collectors see true only once the
                // events collectors have taken the toggle.
                avatarChannel.emit(true)
            }
            is UsernameClickedAction -> eventChannel.emit(UsernameClickedAction)
            is LogoutAction -> eventChannel.emit(LogoutAction)
            is AccountPageAction -> eventChannel.emit(
                AccountPageAction(
                    url = action.url,
                    title = action.title,
                    showChat = action.showChat
                )
            )
            is DeeplinkAction -> eventChannel.emit(
                DeeplinkAction(
                    url = action.url,
                    title = action.title
                )
            )
            is AvatarAction -> eventChannel.emit(AvatarAction)
            is CreditSlipAction -> eventChannel.emit(CreditSlipAction)
            is NavigationAction -> eventChannel.emit(
                NavigationAction(
                    AccountToolbarItem.SetToolbar
                )
            )
        }
    }

    public fun buildScreenState(
        accountSectionsList: kotlin.collections.List<app.account2.AccountSection>,
        clientValue: ClientData,
        isBalanceHidden: Boolean,
        withdrawableBalanceWithCurrency: kotlin.String,
        balanceWithCurrency: kotlin.String,
        bonusPointsWithCurrency: kotlin.String,
        isNewLayout: kotlin.Boolean = false,
        avatarImage: AvatarImage? = null
    ): MyAccountScreenState {
        val firstname = clientValue.firstname
        val lastname = clientValue.lastname
        // realPlayerName joins first and last name with one space, e.g. "Ana" and "Lee" give "Ana
        // Lee"; isNewLayout decides whether the header shows the avatar.
        val header = AccountHeader(
            playerName = clientValue.username,
            realPlayerName = firstname.plus(" ").plus(lastname),
            balance = balanceWithCurrency,
            withdrawable = withdrawableBalanceWithCurrency,
            bonusPoints = bonusPointsWithCurrency,
            balanceHidden = isBalanceHidden,
            isAvatarEnabled = isNewLayout,
            imageAvatar = avatarImage
        )
        // Stored before mapping, so it holds this list even if buildSections throws.
        this.accountSections = accountSectionsList
        val list =
            accountScreenStateMapper.buildSections(
                sourceSections = accountSectionsList,
                clientEntity = clientValue
            )
        // Always returns the Data variant, pairing the header with the sections the mapper built
        // from the given list and client.
        return MyAccountScreenState.Data(header, list)
    }


}
