/*
 * Assembles the launch arguments for the account screen. It reads the account sections from the
 * user profile, the logged-in client from the auth repository and the hide-balance flag from
 * persistence, and packs a MyAccountScreenState into a Bundle only when both sections and client
 * are present. Building that state first registers colors, decoded texts and a layout key with
 * AccountSettings. It then formats the three money values and hands them, with the translated
 * sections and a ClientData copy of the client, to the view model. The avatar image is written
 * into the returned state object later, through a callback.
 */
package app.myaccount

import app.account.MyAccountColors
import app.account.MyAccountTranslations
import accountaction.AccountSettings
import accountaction.AccountViewModel
import app.account2.AccountSection
import android.os.Bundle
import app.auth.AuthRepository
import app.client.ClientData
import app.config.UserProfile
import feg.android.lib.myaccount.presentation.accountscreen.MyAccountScreenState
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.entity.ClientEntity
import gamefilter.CurrencyFormats
import app.localization.TranslationStore
import app.loginstate.decodeText
import app.navigation.ColorRes

class AccountScreenFactory(
    private val configurationRepository: UserProfile,
    private val clientManager: AuthRepository,
    private val dataPersistence: DataPersistence,
    private val currencyHelper: CurrencyFormats,
    private val myAccountManager: AccountViewModel,
) {

    /**
     * Returns an empty Bundle, with no "my_account_screen" entry, when either the session's
     * section list or the current login state is null, so callers must cope with a missing screen
     * state.
     */
    fun buildArguments(): Bundle {
        val items = configurationRepository.getSessionTokens()
        val client = clientManager.loginState.value
        val isBalanceHidden = dataPersistence.isHideBalance()
        return if (client != null && items != null) {
            Bundle().apply {
                putParcelable(
                    "my_account_screen",
                    buildScreenState(items, client, isBalanceHidden)
                )
            }
        } else Bundle()
    }

    /**
     * Side effects run in a fixed order on every call: the global AccountSettings config is
     * replaced first, then the view model builds the state, then the avatar load is started.
     */
    private fun buildScreenState(
        items: List<AccountSection>,
        client: ClientEntity,
        isBalanceHidden: Boolean,
    ): MyAccountScreenState {
        val menuItems = mapMenuItems(items)
        // Every text goes through decodeText. kycRegistrationPendingTitle and kycPending share one
        // key, as do kycRegistrationTitle and kycRegistration, so each pair always shows the same
        // text.
        val translations = MyAccountTranslations(
            headerTitle = decodeText("newAccount.general.title"),
            hideText = decodeText("newAccount.header.hide.balance"),
            unHideText = decodeText("newAccount.header.unhide.balance"),
            withdrawButton = decodeText("newAccount.header.withdraw.button.text"),
            logoutButtonText = decodeText("newAccount.logout.text"),
            pendingTransaction = decodeText("newAccount.pending.transaction"),
            balanceText = decodeText("newAccount.header.balance.text"),
            depositText = decodeText("newAccount.header.deposit.text"),
            bonusPointsText = decodeText("newAccount.header.points.text"),
            kycRegistrationTitle = decodeText("newAccount.kyc.registration.title"),
            kycRegistrationDesc = decodeText("newAccount.kyc.registration.desc"),
            kycRegistrationPendingTitle = decodeText("newAccount.kyc.pending"),
            withdrawableText = decodeText("newAccount.header.withdraw.text"),
            kycPending = decodeText("newAccount.kyc.pending"),
            kycRegistration = decodeText("newAccount.kyc.registration.title"),
        )
        // Colors are passed by position, so this order must match the MyAccountColors constructor
        // parameters. text100 and text300 each appear twice, in different slots.
        val colors = MyAccountColors(
            ColorRes.primary,
            ColorRes.background,
            ColorRes.text100,
            ColorRes.textSecondary,
            ColorRes.cancelButton,
            ColorRes.red,
            ColorRes.yellow,
            ColorRes.text300,
            ColorRes.white,
            ColorRes.text100,
            ColorRes.text300,
            ColorRes.positive400,
            ColorRes.cancelButtonBackground,
            ColorRes.button,
            ColorRes.text,
            ColorRes.transactionText,
            ColorRes.accent,
        )
        // Called before myAccountManager.buildScreenState, and again on every buildArguments call
        // that has both a client and sections, so the last call's colors and texts win.
        AccountSettings.setConfig(colors, translations, "myaccount_casino")
        // When the client has no withdrawable balance, the safe call hands a null amount to
        // format. Balance and points are passed exactly as the client's getters return them.
        val withdrawableBalance = currencyHelper.format(client.getWithdrawableBalance()?.amount)
        val balance = currencyHelper.format(client.getBalance())
        val points = currencyHelper.format(client.getPoints())
        // isNewLayout is true only when the avatar config's isVisible is exactly true; a null
        // value counts as false.
        val screenState = myAccountManager.buildScreenState(
            accountSectionsList = menuItems,
            clientValue = mapClient(client),
            isBalanceHidden = isBalanceHidden,
            withdrawableBalanceWithCurrency = withdrawableBalance,
            balanceWithCurrency = balance,
            bonusPointsWithCurrency = points,
            isNewLayout = configurationRepository.getAvatar().isVisible == true,
        )
        // The avatar arrives later and is only shown on a screen with content
        myAccountManager.loadAvatarIcon { image ->
            (screenState as? MyAccountScreenState.Data)?.header?.imageAvatar = image
        }
        // The state is returned without waiting for loadAvatarIcon. The image is written into this
        // same object's header whenever the callback runs.
        return screenState
    }

    // Translates the titles of the menu items and their nested items
    private fun mapMenuItems(items: List<AccountSection>): List<AccountSection> = items.map {
        // A null title is translated as an empty string, while a null nested list stays null
        // rather than becoming an empty list.
        it.copy(title = TranslationStore.translate(it.title.orEmpty()), items = it.items?.let(::mapMenuItems))
    }

    /**
     * Copies the entity field by field. Points and withdrawable balance are read through the
     * entity's getters, the same ones used for the formatted header values.
     */
    fun mapClient(clientEntity: ClientEntity) = ClientData(
        clientID = clientEntity.clientID,
        username = clientEntity.username,
        clientNumber = clientEntity.clientNumber,
        stateID = clientEntity.stateID,
        firstname = clientEntity.firstname,
        lastname = clientEntity.lastname,
        email = clientEntity.email,
        currency = clientEntity.currency,
        consentStatus = clientEntity.consentStatus,
        accountBusinessPhase = clientEntity.accountBusinessPhase,
        userId = clientEntity.userId,
        balances = clientEntity.balances,
        points = clientEntity.getPoints(),
        withdrawableBalance = clientEntity.getWithdrawableBalance(),
        ageVerificationStatus = clientEntity.ageVerificationStatus,
    )
}
