/*
 * Parcelable holder for a pending-transactions chip's ready-formatted label.
 */
package app.account.sections

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingTransactionsChip(
    val label: String
): Parcelable
