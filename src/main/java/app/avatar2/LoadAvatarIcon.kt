/*
 * Produces the selectable icon list for one avatar editing step. loadAvatarIcons combines the
 * gender, sport and search query flows. Whenever any of them emits, buildAvatars loads matching
 * icons from the repository at BIG size. The icons are then filtered by an accent-insensitive,
 * case-insensitive substring match on their names. HEAD and JERSEY lists start with a "none" entry
 * built from a drawable. BACKGROUND and SUCCESS yield empty lists.
 */
package app.avatar2

import fortuna.vegas.android.R
import app.ui.model.AvatarCategory
import app.ui.model.AvatarItem
import app.ui.model.AvatarItem.AvatarItemIcon
import avatar.AvatarSource
import avatar.model.AvatarSize
import avatar.model.AvatarStep
import avatar.model.Gender
import avatar.model.IconSize
import avatar.model.SportType
import avatar2.AvatarIconProvider
import avatar2.AvatarRepository
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import java.text.Normalizer

class LoadAvatarIcon(
    private val avatarRepository: AvatarRepository,
    private val avatarIconProvider: AvatarIconProvider,
) {
    private suspend fun buildAvatars(
        gender: Gender?,
        sport: SportType?,
        category: AvatarCategory,
        size: AvatarSize
    ): List<AvatarItemIcon> {
        // BACKGROUND and SUCCESS have no AvatarStep, so they return an empty list before the
        // repository is queried.
        val step = when (category) {
            AvatarCategory.HEAD -> AvatarStep.HEAD
            AvatarCategory.JERSEY -> AvatarStep.JERSEY
            AvatarCategory.BACKGROUND, AvatarCategory.SUCCESS -> null
        } ?: return emptyList()
        // Gender is passed only for HEAD and sport only for JERSEY. The other filter is null.
        val matchingIcons = avatarRepository.loadIcons(gender.takeIf { category == AvatarCategory.HEAD }, sport.takeIf { category == AvatarCategory.JERSEY }, step)

        return matchingIcons.mapNotNull { icon ->
            val iconSize = when (size) {
                AvatarSize.VERY_SMALL -> IconSize.VERY_SMALL
                AvatarSize.SMALL -> IconSize.SMALL
                AvatarSize.MEDIUM -> IconSize.MEDIUM
                AvatarSize.BIG -> IconSize.BIG
                AvatarSize.VERY_BIG -> IconSize.VERY_BIG
                AvatarSize.ORIGINAL -> IconSize.ORIGINAL
            }
            // mapNotNull drops icons the provider cannot supply at this size. Jersey items get a
            // transparent color, other items null.
            avatarIconProvider.provide(icon.key, iconSize)?.let { source ->
                AvatarItem.AvatarItemIcon(
                    id = icon.key,
                    name = icon.iconName,
                    resource = source,
                    if (category == AvatarCategory.JERSEY) Color.Transparent else null,
                )
            }
        }
    }

    /**
     * NFD splits an accented letter into a base letter plus combining marks, and the regex removes
     * the marks. For example, é becomes e, so the query "cafe" matches "Café".
     */
    private fun stripAccents(sequence: CharSequence): String =
        Normalizer.normalize(sequence, Normalizer.Form.NFD)
            .replace(DIACRITICS_REGEX, "")

    fun loadAvatarIcons(
        editStep: AvatarCategory,
        headCategory: Flow<Gender?>,
        jerseyCategory: Flow<SportType?>,
        queryFlow: Flow<String>
    ): Flow<List<AvatarItem>> = combine(headCategory, jerseyCategory, queryFlow) { gender, sport, searchValue ->
        val icons = buildAvatars(gender, sport, editStep, AvatarSize.BIG)
            .filter { icon -> stripAccents(icon.name).contains(stripAccents(searchValue), true) }
        // The "none" entry is always first, ahead of the filtered icons, even when no icon matches
        // the query.
        when (editStep) {
            AvatarCategory.HEAD -> listOf(AvatarItem.AvatarItemNone(AvatarSource.ByDrawable(R.drawable.ic_no_head))) + icons
            AvatarCategory.JERSEY -> listOf(AvatarItem.AvatarItemNone(AvatarSource.ByDrawable(R.drawable.ic_no_jersey))) + icons
            AvatarCategory.BACKGROUND -> emptyList()
            AvatarCategory.SUCCESS -> emptyList()
        }
    }

    companion object {
        /**
         * Matches one or more characters from the Unicode Combining Diacritical Marks block.
         */
        private val DIACRITICS_REGEX = Regex("\\p{InCombiningDiacriticalMarks}+")
    }
}
