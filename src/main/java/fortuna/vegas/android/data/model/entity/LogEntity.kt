/*
 * Records one logged action with its value and time of day. The short constructor stamps
 * LocalTime.now() and sets id to 0.
 */
package fortuna.vegas.android.data.model.entity

import org.threeten.bp.LocalTime

data class LogEntity(
    val id: Int,
    val time: LocalTime,
    val action: String,
    val value: String?
) {

    constructor(action: String, value: String?) : this(id = 0, time = LocalTime.now(), action, value)

    var compressed = true

    override fun toString(): String {
        return "*************** LOG ***************\n$action -> $time\n$value"
    }
}
