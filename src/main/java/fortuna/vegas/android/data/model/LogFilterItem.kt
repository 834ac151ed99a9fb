/*
 * A named filter entry whose on/off value can change in place.
 */
package fortuna.vegas.android.data.model

data class LogFilterItem(
    val name: String,
    var value: Boolean
)
