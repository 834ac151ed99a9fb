package diff

import fortuna.vegas.android.data.model.FilterData

/**
 * Filters are the same item when type and identifier match; their contents are the same when the
 * shown value matches too.
 */
class FilterDiffCallback(
    newList: List<FilterData>,
    oldList: List<FilterData>
) : KeyDiffCallback<FilterData>(oldList, newList, { it.type to it.identifier })
