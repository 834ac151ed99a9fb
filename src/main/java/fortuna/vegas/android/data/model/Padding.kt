/*
 * Four integer side offsets, each defaulting to 0 when omitted.
 */
package fortuna.vegas.android.data.model

data class Padding(
    val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0
)
