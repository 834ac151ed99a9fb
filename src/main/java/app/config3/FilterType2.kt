/*
 * Kinds of game category item; toSearchKey uses Kotlin's locale-independent lowercase, so
 * COLLECTION gives "collection" on any device locale.
 */
package app.config3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a game category item stands for: a provider, a collection or a category. Parcelable, as
 * BottomCategoriesFilterDialog carries it in its arguments.
 */
@Parcelize
enum class FilterType2 : Parcelable {
    PROVIDER,
    COLLECTION,
    CATEGORY;

    /** The key a search config lists in searchResultIncludes for this type, e.g. "provider". */
    fun toSearchKey(): String = name.lowercase()
}
