package casino.game

import le.c_2

data class LastResult(
    @c_2("gameResultType") val gameResultType1: String?,
    @c_2("number") val number1: String?,
    @c_2("lastNumbers") val lastNumbers1: List<String>?,
    @c_2("GameResultType") val gameResultType2: String?,
    @c_2("Number") val number2: String?,
    @c_2("LastNumbers") val lastNumbers2: List<String>?,
) {
    /**
     * Each getter takes the camelCase field and falls back to the PascalCase one only when it is
     * null.
     */
    val gameResultType: String?
        get() = gameResultType1 ?: gameResultType2
    val number: String?
        get() = number1 ?: number2
    val lastNumbers: List<String>?
        get() = lastNumbers1 ?: lastNumbers2
}
