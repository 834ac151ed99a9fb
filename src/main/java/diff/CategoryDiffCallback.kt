package diff

import fortuna.vegas.android.data.model.GameCategoryItem

/**
 * Items are the same when their ids match; their contents are the same when every field matches.
 */
class CategoryDiffCallback(
    oldItems: List<GameCategoryItem>,
    newItems: List<GameCategoryItem>
) : KeyDiffCallback<GameCategoryItem>(oldItems, newItems, { it.id })
