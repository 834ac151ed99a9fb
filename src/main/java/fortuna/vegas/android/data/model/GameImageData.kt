/*
 * Pairs an optional game code with an optional vertical thumbnail id.
 */
package fortuna.vegas.android.data.model

data class GameImageData(
    val gameCode: String?,
    val verticalThumbnailId: String?
)
