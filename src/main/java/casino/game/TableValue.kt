package casino.game

import le.c_2

/**
 * Bounds stay null when neither key is present, so callers must handle a missing min or max.
 */
data class TableValue(
    @c_2("min") val min1: Double?,
    @c_2("max") val max1: Double?,
    @c_2("Min") val min2: Double?,
    @c_2("Max") val max2: Double?,
) {
    val min: Double?
        get() = min1 ?: min2
    val max: Double?
        get() = max1 ?: max2
}
