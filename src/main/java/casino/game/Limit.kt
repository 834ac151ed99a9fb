/*
 * Table limits read from "values" or "Values" keys; the getter never returns null, falling back to
 * an empty list.
 */
package casino.game

import com.google.gson.annotations.SerializedName

data class Limit(
    @SerializedName("values") val values1: List<TableValue>?,
    @SerializedName("Values") val values2: List<TableValue>?,
) {
    val values: List<TableValue>
        get() = values1 ?: values2.orEmpty()
}
