/*
 * Jackpot provider state with mutable fields; activate and deactivate flip the active flag in
 * place and return this same instance for chaining.
 */
package app.ui

import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.JackpotUI

data class JackpotProviderUI(
    val providerId: String,
    val providerName: String,
    val providerLogo: String? = null,
    val jackpots: List<JackpotUI> = listOf(),
    var active: Boolean = false,
    var adapterInfo: GamesAdapterInfo? = null,
    var gameCodes: List<String>,
    var oldCmsProviderId: String? = null,
    var isNewCmsImage: Boolean = false
)
{
    /**
     * Mutates rather than copies, so equals and hashCode change with active.
     */
    fun activate(): JackpotProviderUI {
        active = true
        return this
    }

    fun deactivate(): JackpotProviderUI {
        active = false
        return this
    }
}
