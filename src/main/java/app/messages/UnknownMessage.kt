/*
 * Message carrying only a single string, with no styling or image.
 */
package app.messages

import uj.Message

data class UnknownMessage(
    val message: String,
) : Message
