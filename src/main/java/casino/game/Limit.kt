package casino.game

import le.c_2

data class Limit(
    @c_2("values") val values1: List<TableValue>?,
    @c_2("Values") val values2: List<TableValue>?,
) {
    /**
     * Never null: when both keys are absent this yields an empty list.
     */
    val values: List<TableValue>
        get() = values1 ?: values2.orEmpty()
}
