package app.diff

import diff.KeyDiffCallback
import fortuna.vegas.android.data.model.entity.GameEntity

/**
 * Games are the same item when their ids match; their contents are the same when every field
 * matches.
 */
class GamesDiffCallback(
    oldItems: List<GameEntity>,
    newItems: List<GameEntity>
) : KeyDiffCallback<GameEntity>(oldItems, newItems, { it.id })
