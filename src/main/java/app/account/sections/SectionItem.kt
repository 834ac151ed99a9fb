/*
 * Parcelable account-section row; icon holds a resolved local icon id or null, and the chip can be
 * replaced after construction.
 */
package app.account.sections

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionItem(
    val name: String,
    val icon: Int?,
    val id: String,
    var pendingTransactionsChip: PendingTransactionsChip? = null,
    val url: String? = null,
    val position: String? = null,
    val urlType: String? = null,
    val title: String? = null
) : Parcelable
