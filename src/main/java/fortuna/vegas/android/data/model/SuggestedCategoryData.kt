/*
 * Bundles a titled list of game entities for a suggested category.
 */
package fortuna.vegas.android.data.model

import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2

data class SuggestedCategoryData(
    val collectionGames: List<GameEntity2>,
    val title: String
)
