/*
 * Turns server account sections and client data into parcelable models for the account screen.
 * buildSections walks each source section in order. The status-overview section is replaced by at
 * most one KYC item, chosen from the client's registration phase and age-verification status.
 * Every other section maps its items through toSectionItem, which resolves icons through the cache
 * map and attaches a pending-transactions chip. Sections that end up empty are dropped.
 * buildAccountSummary builds the header data separately, and findTitleById searches sections that
 * are already built.
 */
package app.account.sections

import accountaction.AccountSettings
import app.account2.AccountHeaderData
import app.client.ClientData
import app.client.RegistrationPhase
import app.client.VerificationStatus
import zi.AccountIcon

/**
 * Keeps no state beyond the read-only icon map, so repeated calls with the same input give equal
 * results.
 */
class AccountSectionMapper {
    // Icon keys sent by the server, mapped to local icon resource ids
    private val cache = mapOf(
        "ic_account_help" to AccountIcon.ASSISTANCE,
        "ic_account_responsible_gambling" to AccountIcon.RESPONSIBLE_GAMBLING,
        "ic_account_security" to AccountIcon.SECURITY,
        "ic_account_personal" to AccountIcon.PERSONAL,
        "ic_account_bonuses" to AccountIcon.BONUSES,
        "ic_account_deposit_wallet" to AccountIcon.DEPOSIT_WALLET,
        "ic_account_withdrawal" to AccountIcon.WITHDRAW,
        "ic_gaming_history" to AccountIcon.GAMING_HISTORY,
        "ic_account_transactions_history" to AccountIcon.TRANSACTION_HISTORY,
        "ic_account_finish_registration" to AccountIcon.FINISH_REGISTRATION,
        "ic_account_pending_registration" to AccountIcon.PENDING_REGISTRATION,
        "ic_account_creditslip" to AccountIcon.CREDITSLIP
    )

    fun buildAccountSummary(
        clientDataBridge: ClientData,
        withdrawableBalanceWithCurrency: String,
        balanceWithCurrency: String,
        bonusPointsWithCurrency: String
    ): AccountHeaderData {
        // The name is first and last name joined by one space, for example "A" and "B" give "A B".
        // The three amounts are passed through as already formatted strings.
        return AccountHeaderData(
            realPlayerName = "${clientDataBridge.firstname} ${clientDataBridge.lastname}",
            nickname = clientDataBridge.username,
            balance = balanceWithCurrency,
            withdrawableAmount = withdrawableBalanceWithCurrency,
            bonusPoints = bonusPointsWithCurrency
        )
    }

    /**
     * True only when the phase is PRE_REGISTERED or TEMPORARY and age verification is UNKNOWN or
     * IN_PROCESS. Both are compared against the enums' raw phase and status values.
     */
    private fun isKycRegistrationNeeded(clientEntity: ClientData) =
        (clientEntity.accountBusinessPhase == RegistrationPhase.PRE_REGISTERED.phase ||
                clientEntity.accountBusinessPhase == RegistrationPhase.TEMPORARY.phase) &&
                (clientEntity.ageVerificationStatus == VerificationStatus.UNKNOWN.status ||
                        clientEntity.ageVerificationStatus == VerificationStatus.IN_PROCESS.status)

    /**
     * Accepts the same two phases as isKycRegistrationNeeded and differs only in requiring the
     * REVIEW status.
     */
    private fun isKycPendingReview(clientEntity: ClientData) =
        (clientEntity.accountBusinessPhase == RegistrationPhase.PRE_REGISTERED.phase ||
                clientEntity.accountBusinessPhase == RegistrationPhase.TEMPORARY.phase) &&
                clientEntity.ageVerificationStatus == VerificationStatus.REVIEW.status

    /**
     * A missing id or title falls back to an empty string. The icon is null when the server key is
     * missing or not in the cache. The raw title and url pass through unchanged.
     */
    private fun toSectionItem(
        it: app.account2.AccountSection,
        pendingTransactions: Int?
    ): SectionItem {
        return SectionItem(
            id = it.id ?: (""),
            name = it.title ?: (""),
            icon = cache[it.icon],
            pendingTransactionsChip = createPendingTransactionsChip(
                it.id, pendingTransactions
            ),
            position = it.getUrlResponseIndex,
            urlType = it.urlType?.name,
            title = it.title,
            url = it.url
        )
    }

    /**
     * Returns a finish-registration item or a pending-review item, checked in that order, or null
     * when neither KYC state applies. Only id, name and position come from the section; the title
     * comes from translations.
     */
    private fun kycSectionItem(
        clientEntity: ClientData,
        it: app.account2.AccountSection
    ): SectionItem? {
        return when {
            isKycRegistrationNeeded(clientEntity) ->
                SectionItem(
                    id = it.id ?: (""),
                    name = it.title ?: (""),
                    icon = cache["ic_account_finish_registration"],
                    title = AccountSettings.translations.kycRegistrationTitle,
                    position = it.getUrlResponseIndex
                )
            isKycPendingReview(clientEntity) ->
                SectionItem(
                    id = it.id ?: (""),
                    name = it.title ?: (""),
                    icon = cache["ic_account_pending_registration"],
                    title = AccountSettings.translations.kycPending,
                    position = it.getUrlResponseIndex
                )
            else -> null
        }
    }

    fun buildSections(
        sourceSections: List<app.account2.AccountSection>?,
        clientEntity: ClientData,
        pendingTransactions: Int? = null
    ): List<Section> =
        mutableListOf<Section>().apply {
            sourceSections?.forEach {
                val sectionItems = mutableListOf<SectionItem>()
                // The status-overview section shows only its KYC item and ignores its own items.
                if (it.id == app.account2.AccountSection.SectionKey.STATUS_OVERVIEW.value) {
                    val item = kycSectionItem(clientEntity, it)
                    if (item != null) sectionItems.add(item)
                } else {
                    it.items?.forEach { itItem ->
                        sectionItems.add(toSectionItem(itItem, pendingTransactions))
                    }
                }

                // Drops sections with no items, for example the status overview for a client
                // needing no KYC step.
                if (sectionItems.isNotEmpty()) {
                    add(
                        Section(
                            headerTitle = it.title,
                            items = sectionItems.toList()
                        )
                    )
                }
            }
        }

    /**
     * Only the transaction-history item gets a chip, and only for a positive count. A count of 3
     * gives the label "3 " followed by the translated text. A null, zero or negative count gives
     * no chip.
     */
    private fun createPendingTransactionsChip(
        itemId: String?,
        pendingTransactions: Int?
    ): PendingTransactionsChip? {
        return if (itemId == app.account2.AccountSection.SectionKey.TRANSACTION_HISTORY.value
            && pendingTransactions != null && pendingTransactions > 0
        ) {
            PendingTransactionsChip(
                "$pendingTransactions ${AccountSettings.translations.pendingTransaction}"
            )
        } else null
    }

    /**
     * Despite its name, this returns the url of the first item whose id matches, scanning sections
     * in order. It returns null when nothing matches or the matching item has no url.
     */
    fun findTitleById(sections: List<Section>, targetId: String): String? {
        for (section in sections) {
            val items = section.items
            if (items != null) {
                for (item in items) {
                    if (item.id == targetId) {
                        return item.url
                    }
                }
            }
        }
        return null
    }

    companion object
}
