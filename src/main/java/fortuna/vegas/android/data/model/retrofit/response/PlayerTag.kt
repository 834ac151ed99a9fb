package fortuna.vegas.android.data.model.retrofit.response

/**
 * Represents a player tag with detailed information about its properties.
 * @param name Name of the player tag.
 * @param type Type classification of the player tag.
 * @param value Value associated with the player tag, may contain a bracketed list of game codes as a string.
 */
data class PlayerTag(
    val name: String,
    val type: String,
    val value: String
) {
    /**
     * Extracts game codes from the player tag value.
     * @return List of game code strings without brackets or quotes.
     */
    fun getGameCodes(): List<String> {
        // Example: ["A","B"] gives A and B, but an empty value gives one empty string, and spaces
        // after commas are kept.
        return value
            .removePrefix("[")
            .removeSuffix("]")
            .replace("\"", "")
            .split(",")
    }
}
