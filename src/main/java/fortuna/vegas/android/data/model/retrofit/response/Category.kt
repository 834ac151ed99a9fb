package fortuna.vegas.android.data.model.retrofit.response

/**
 * Represents a game category returned in [PersonalizedCategoryResponse].
 * @param gameCode Optional game code of the category.
 * @param games Game entries belonging to this category.
 * @param type Type of the category.
 * @param game_type Type of game of the category.
 */
data class Category(
    val game_type: String,
    val games: List<String>,
    val gameCode: String?,
    val type: String
)
