/*
 * Holds per-market feature switches and settings: flags for dialogs, footer, buttons and tickers,
 * plus banners, welcome wizard texts, chat settings and optional tuning values.
 */
package fortuna.vegas.android.data.model

import fortuna.vegas.android.presentation.widget.welcomewizard.WelcomeWizardMessages

/**
 * The trailing fields are nullable, so readers must handle an absent value.
 */
data class MarketConfigItem(
    val loggedTimeDialog: Boolean,
    val footer: Boolean,
    val responsibleMessage: Boolean,
    val demoButton: Boolean,
    val jackpotTickers: Boolean,
    val sportAccountHeader: Boolean,
    val notificationsPermissionDialog: Boolean,
    val banners: List<Banner>,
    val welcomeWizard: WelcomeWizardMessages,
    val ymChatConfig: YmChatConfig,
    val jackpotParallaxFactor: Double?,
    val statusOverviewStates: List<String>?,
    val showPanicButton: Boolean?,
    val bonusHistoryTemplate: String?,
    val quickDepositVisible: Boolean?,
    val display18PlusOnSplash: Boolean?,
    val displayFooterLoginTimer: Boolean?
)
