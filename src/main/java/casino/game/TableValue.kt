/*
 * A min/max pair read from lowercase or capitalized keys; each getter prefers the lowercase value.
 */
package casino.game

import com.google.gson.annotations.SerializedName

data class TableValue(
    @SerializedName("min") val min1: Double?,
    @SerializedName("max") val max1: Double?,
    @SerializedName("Min") val min2: Double?,
    @SerializedName("Max") val max2: Double?,
) {
    /**
     * A min1 of 0.0 still wins, since only null falls through.
     */
    val min: Double?
        get() = min1 ?: min2
    val max: Double?
        get() = max1 ?: max2
}
