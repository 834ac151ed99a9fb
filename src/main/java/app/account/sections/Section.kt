/*
 * Parcelable account-screen group: an optional header title with nullable items.
 */
package app.account.sections

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Section(
    val headerTitle: String?,
    val items: List<SectionItem>?
) : Parcelable
