/*
 * Keeps two copies of the account screen state: a stored Data value that URL templates, balance
 * events and header events update, and an emitted StateFlow that starts as Loading and is rebuilt
 * from the stored copy. The init block starts collectors on the account manager's client events,
 * its avatar flow and its balance flow, and on the reload bus. It also loads URL templates on the
 * IO dispatcher and seeds the balance-hidden flag from the stored header. A combine over the
 * pending count, the refresh flag and the avatar calls updateAvatarIcon. That call does nothing
 * until the templates are applied, then writes the pending chip, the balance flag and the avatar
 * into the emitted state.
 */
package feg.android.lib.myaccount.presentation.accountscreen

import accountaction.AccountAction
import accountaction.AccountSettings
import accountaction.AccountViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar2.InfluencerAvatarSource
import app.client.ClientEvent
import app.events.RefreshBus
import app.ui.model.AvatarImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import app.account2.AccountSection as AccountMenuItem
import repository.TransactionRepository as MyAccountRepository
import app.account.sections.Section as AccountSection
import app.account.sections.AccountSectionMapper
import app.account.sections.PendingTransactionsChip
import avatar.model.AvatarSize
import urls.AccountItemUrls
import feg.android.lib.myaccount.presentation.accountscreen.MyAccountScreenState as AccountScreenState

/**
 * accountScreenState is the stored copy, and the emitted state is rebuilt from it. Any change that
 * must survive the next rebuild has to be written here too.
 */
class AccountScreenViewModel(
    private val myAccountRepository: MyAccountRepository,
    val myAccountManager: AccountViewModel,
    private var accountScreenState: AccountScreenState,
    private var accountScreenStateMapper: AccountSectionMapper,
    private var loadAvatarIconUseCase: InfluencerAvatarSource,
    private var avatarLibActionPublisher: RefreshBus
) : ViewModel() {

    /**
     * Turns into Data only when applyBalanceVisibility copies the stored state into it.
     * updateBalance and updateAccountHeader change it only once it is already Data.
     */
    private val mutableState =
        MutableStateFlow<AccountScreenState>(AccountScreenState.Loading)
    val state: StateFlow<AccountScreenState> = mutableState

    /**
     * Emits true for each avatars emission from the account manager. With no replay or buffer, a
     * value emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<Boolean>()
    val events: MutableSharedFlow<Boolean> = mutableEvents

    private var pendingCount = MutableStateFlow(0)
    /**
     * Stays false until URL templates have been applied. Until then updateAvatarIcon returns at
     * its first check.
     */
    private var refreshRequired = MutableStateFlow(false)
    /**
     * Copied into header.balanceHidden. balanceVisibility is this same flow under a second name,
     * and avatarIcon is likewise the same flow as mutableAvatarIcon.
     */
    private var mutableBalanceVisibility = MutableStateFlow(true)
    private var balanceVisibility = mutableBalanceVisibility
    private var mutableAvatarIcon = MutableStateFlow<AvatarImage?>(null)
    private var avatarIcon = mutableAvatarIcon

    /**
     * Treats null sections as empty and a missing title as an empty string.
     */
    private fun findSectionTitle(
        sections: List<AccountSection>?,
        sectionKey: String
    ): String {
        return accountScreenStateMapper.findTitleById(
            sections = sections.orEmpty(),
            targetId = sectionKey
        ).orEmpty()
    }

    init {
        startDataCollection()
        loadUrlTemplates()
        startStateSync()
    }

    /**
     * Any stored state other than Data seeds the flag with true.
     */
    private fun startStateSync() {
        val visibility = when (val current = accountScreenState) {
            is AccountScreenState.Data -> current.header.balanceHidden
            else -> true
        }
        viewModelScope.launch {
            mutableBalanceVisibility.emit(visibility)
        }
    }

    private fun startDataCollection() {
        viewModelScope.launch {
            // Balance and overview events update both state copies. Every other client event is
            // ignored.
            myAccountManager.stateHolder.events.collect {
                when (it) {
                    is ClientEvent.BalanceUpdate -> updateBalance(it)

                    is ClientEvent.ClientOverviewData -> updateAccountHeader(it)

                    else -> Unit
                }
            }
        }
        viewModelScope.launch {
            myAccountManager.avatars.collect {
                mutableEvents.emit(true)
            }
        }
        viewModelScope.launch {
            avatarLibActionPublisher.reloads.collect {
                if (it) {
                    loadAvatarIcon()
                }
            }
        }
        viewModelScope.launch {
            myAccountManager.balances.collect {
                // Each emission toggles the flag and does not read the emitted value. Starting
                // from true, the first emission gives false and the second gives true again.
                mutableBalanceVisibility.emit(!mutableBalanceVisibility.value)
                applyBalanceVisibility()
            }
        }
        // Rebuild the screen whenever the pending count, the URL load state or the avatar changes
        viewModelScope.launch {
            // All three inputs are StateFlows, so combine fires once with their initial values and
            // then on each distinct change. The work runs inside transform, and the collect body
            // is empty.
            combine(
                pendingCount,
                refreshRequired,
                avatarIcon,
                transform = { _, _, _ ->
                    updateAvatarIcon()
                }
            ).collect { }
        }
    }

    /**
     * Does nothing unless the stored state is Data. It writes only the emitted state and leaves
     * the stored header's balanceHidden unchanged.
     */
    private fun applyBalanceVisibility() {
        (accountScreenState as? AccountScreenState.Data)?.let { currentState ->
            val updatedHeader = currentState.header.copy(balanceHidden = balanceVisibility.value)
            // Each item is re-created by copy() with no changed fields, so the emitted sections
            // hold new item objects.
            val updatedSections = currentState.sections.map { section ->
                section.copy(
                    items = section.items?.map { item ->
                        item.copy()
                    }
                )
            }

            // Set at once, so the avatar update that follows in updateAvatarIcon builds on it and
            // keeps the pending chip.
            mutableState.value = currentState.copy(
                header = updatedHeader,
                sections = updatedSections
            )
        }
    }

    /**
     * Updates only the stored state. The emitted state picks up the URLs once refreshRequired
     * turns true and updateAvatarIcon rebuilds it.
     */
    private fun applyUrls(urls: Map<String, String>) {
        val currentState = accountScreenState as? AccountScreenState.Data
        currentState?.let {
            val updatedSections = currentState.sections.map { section ->
                val updatedItems = AccountItemUrls.applyUrls(section.items, urls)
                section.copy(items = updatedItems)
            }

            // Both header values are the section titles the mapper finds for the withdrawal and
            // deposit keys. A missing key gives an empty string.
            val withdrawUrl = findSectionTitle(updatedSections, AccountMenuItem.SectionKey.WITHDRAWAL.value)
            val depositUrl = findSectionTitle(updatedSections, AccountMenuItem.SectionKey.DEPOSIT.value)

            accountScreenState = currentState.copy(
                sections = updatedSections,
                header = currentState.header.copy(
                    withdrawUrl = withdrawUrl,
                    depositUrl = depositUrl
                )
            )
        }
    }

    /**
     * Throws ClassCastException if accountScreenState is not Data; the only caller checks this
     * first. The chip is set on the shared item objects and is cleared when the count drops to
     * zero. For example, a count of 3 gives "3 " followed by the translated pending text
     * in upper case.
     */
    private fun appendPendingCount() {
        (accountScreenState as AccountScreenState.Data).sections.forEach { section ->
            section.items?.forEach { item ->
                item.also {
                    // The chip is only added for the transaction history item and only when the
                    // count is positive; otherwise it is removed.
                    if (item.id == AccountMenuItem.SectionKey.TRANSACTION_HISTORY.value) {
                        it.pendingTransactionsChip = if (pendingCount.value > 0) {
                            PendingTransactionsChip(
                                "${pendingCount.value} ${AccountSettings.translations.pendingTransaction.uppercase()}"
                            )
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }

    /**
     * If the repository returns null or no url map, nothing is applied and refreshRequired stays
     * false.
     */
    private fun loadUrlTemplates() {
        viewModelScope.launch(Dispatchers.IO) {
            myAccountRepository.getNewUrlTemplate(AccountSettings.productName)
                ?.urls
                ?.let {
                    applyUrls(it)
                    // Emitted after applyUrls, so the rebuild that combine triggers sees the
                    // updated stored sections.
                    refreshRequired.emit(true)
                }
        }
    }

    /**
     * Writes the balance into each copy that is Data. Updating only the emitted copy would be
     * undone by the next applyBalanceVisibility, which rebuilds from the stored state.
     */
    private fun updateBalance(event: ClientEvent.BalanceUpdate) {
        (mutableState.value as? AccountScreenState.Data)?.let { currentState ->
            mutableState.value = currentState.copy(
                header = currentState.header.copy(
                    balance = event.balance
                )
            )
        }
        (accountScreenState as? AccountScreenState.Data)?.let { stored ->
            accountScreenState = stored.copy(
                header = stored.header.copy(balance = event.balance)
            )
        }
    }

    private fun updateAccountHeader(updateEvent: ClientEvent.ClientOverviewData) {
        // Replaces the player name, real name, balance, withdrawable amount and bonus points.
        // Other header fields keep their values.
        val data = updateEvent.accountHeaderData
        // The same header goes into the stored state and the emitted one.
        val withHeader = { currentState: AccountScreenState.Data ->
            currentState.copy(
                header = currentState.header.copy(
                    playerName = data.nickname,
                    realPlayerName = data.realPlayerName,
                    balance = data.balance,
                    withdrawable = data.withdrawableAmount,
                    bonusPoints = data.bonusPoints
                )
            )
        }
        (accountScreenState as? AccountScreenState.Data)?.let { accountScreenState = withHeader(it) }
        (mutableState.value as? AccountScreenState.Data)?.let { mutableState.value = withHeader(it) }
    }

    suspend fun updateAvatarIcon() {
        val stateCurrent = accountScreenState
        // Past this check the chip and the balance flag are refreshed even when no avatar has
        // loaded yet.
        if (stateCurrent !is AccountScreenState.Data || !refreshRequired.value) return
        appendPendingCount()
        applyBalanceVisibility()
        if (avatarIcon.value == null) return
        // Reads the state that applyBalanceVisibility has just emitted.
        val currentState = state.value as? AccountScreenState.Data ?: return

        // The avatar flow value only gates this step. The image placed in the header comes from a
        // new first() on loadInfluencerAvatars.
        val newHeader = currentState.header.copy(
            imageAvatar = loadAvatarIconUseCase.loadInfluencerAvatars(AvatarSize.MEDIUM).first()
        )

        // The image is also written into the stored header, so later rebuilds from the stored
        // state keep it.
        mutableState.emit(currentState.copy(header = newHeader))
        (accountScreenState as? AccountScreenState.Data)?.header?.imageAvatar =
            newHeader.imageAvatar
    }

    /**
     * The action is handled in its own coroutine in viewModelScope, and nothing is returned to the
     * caller.
     */
    fun dispatchAction(action: AccountAction) {
        viewModelScope.launch {
            myAccountManager.handleEvent(action)
        }
    }

    /**
     * Starts two independent IO loads that feed the combine. A null pending count emits nothing,
     * and a value equal to the current one causes no rebuild.
     */
    fun loadAvatarIcon() {
        viewModelScope.launch(Dispatchers.IO) {
            myAccountRepository.countPendingWithdrawals()?.let {
                pendingCount.emit(it)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            mutableAvatarIcon.emit(
                loadAvatarIconUseCase.loadInfluencerAvatars(AvatarSize.MEDIUM).first()
            )
        }
    }
}
