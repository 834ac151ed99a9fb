/*
 * Holds a game's last result as Gson reads it from camelCase or PascalCase keys; each getter
 * returns the camelCase value when non-null, else the PascalCase one.
 */
package casino.game

import com.google.gson.annotations.SerializedName

data class LastResult(
    @SerializedName("gameResultType") val gameResultType1: String?,
    @SerializedName("number") val number1: String?,
    @SerializedName("lastNumbers") val lastNumbers1: List<String>?,
    @SerializedName("GameResultType") val gameResultType2: String?,
    @SerializedName("Number") val number2: String?,
    @SerializedName("LastNumbers") val lastNumbers2: List<String>?,
) {
    val gameResultType: String?
        get() = gameResultType1 ?: gameResultType2
    val number: String?
        get() = number1 ?: number2
    /**
     * Only null falls through, so an empty camelCase list still wins over a filled PascalCase
     * list.
     */
    val lastNumbers: List<String>?
        get() = lastNumbers1 ?: lastNumbers2
}
