package fortuna.vegas.android.data.model.entity

import time.Timestamp

data class LogEntity(
    val id: Int,
    val time: Timestamp,
    val action: String,
    val value: String?
) {

    /**
     * Stamps the entry with the current time and id zero.
     */
    constructor(action: String, value: String?) : this(id = 0, time = Timestamp.now(), action, value)

    /**
     * Not a constructor parameter, so equality, copy and toString ignore it.
     */
    var compressed = true

    override fun toString(): String {
        return "*************** LOG ***************\n$action -> $time\n$value"
    }
}
