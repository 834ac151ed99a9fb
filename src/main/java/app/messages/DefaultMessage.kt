/*
 * Plain message with its text and image URLs, read from the bigImg and smallImg keys.
 */
package app.messages

import com.google.gson.annotations.SerializedName
import uj.Message

data class DefaultMessage(
    val text: String,
    @SerializedName("bigImg") val bigImageUrl: String,
    @SerializedName("smallImg") val smallImageUrl: String,
) : Message
