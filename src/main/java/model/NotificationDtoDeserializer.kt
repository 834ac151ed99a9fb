/*
 * Gson adapter that builds a NotificationDto field by field. The header is read first through the
 * context's normal deserialization, because its type decides how the body's message is parsed. The
 * body's text fields are taken as optional strings, and readMessage yields a typed Message or
 * falls back to an UnknownMessage. A missing field, a JSON null, or a header or body that is not
 * an object becomes null instead of an error.
 */
package model

import app.data.model.NotificationDto
import app.messages.BetslipMessage
import app.messages.BetslipSharingMessage
import app.messages.DefaultMessage
import app.messages.MarketingNotificationMessage
import app.messages.UnknownMessage
import app.model.NotificationBody
import app.model.NotificationHeader
import app.model.enums.NotificationType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import uj.Message
import java.lang.reflect.Type

/**
 * Reads a notifications hub item. The body's message has no type of its own: the header's
 * notification type decides which message class it is read as; a message of any other type, or
 * one that does not fit its class, is kept as an UnknownMessage with its raw text.
 */
class NotificationDtoDeserializer : JsonDeserializer<NotificationDto> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NotificationDto {
        val item = json.asJsonObject
        // If the header is missing or is not an object, header stays null. type is then null
        // below, so every message becomes an UnknownMessage.
        val header = item.objectOrNull("header")?.let {
            context.deserialize<NotificationHeader>(it, NotificationHeader::class.java)
        }
        val body = item.objectOrNull("body")?.let {
            NotificationBody(
                headline = it.stringOrNull("headline"),
                url = it.stringOrNull("url"),
                img = it.stringOrNull("img"),
                message = it.get("message")?.takeUnless { m -> m.isJsonNull }?.let { m -> readMessage(m, header?.type, context) }
            )
        }
        return NotificationDto(
            id = item.get("id")?.takeUnless { it.isJsonNull }?.asLong,
            read = item.get("read")?.takeUnless { it.isJsonNull }?.asBoolean,
            displayed = item.get("displayed")?.takeUnless { it.isJsonNull }?.asBoolean,
            header = header,
            body = body
        )
    }

    private fun readMessage(message: JsonElement, type: NotificationType?, context: JsonDeserializationContext): Message {
        // A message may come as an object or as a string holding the object's JSON.
        val raw = if (message.isJsonPrimitive) message.asString else message.toString()
        // Example: the string value {"title":"Hi"} is parsed into an object. Text that is not
        // valid JSON makes JsonParser throw a JsonParseException subclass, which leaves content
        // null. A number or boolean parses to a primitive and fails the object check below.
        val content = if (message.isJsonObject) message else try {
            JsonParser.parseString(raw)
        } catch (e: JsonParseException) {
            null
        }
        // A null type (no header) or any type not listed here maps to no class.
        val messageClass = when (type) {
            NotificationType.MARKETING_NOTIFICATION -> MarketingNotificationMessage::class.java
            NotificationType.BETSLIP_NOTIFICATION,
            NotificationType.BETSLIP_NOTIFICATION_WINNING,
            NotificationType.BETSLIP_NOTIFICATION_LOSING,
            NotificationType.BETSLIP_NOTIFICATION_VOIDED -> BetslipMessage::class.java
            NotificationType.BETSLIP_SHARING_NOTIFICATION -> BetslipSharingMessage::class.java
            NotificationType.DEFAULT_NOTIFICATION -> DefaultMessage::class.java
            else -> null
        }
        if (messageClass == null || content == null || !content.isJsonObject) return UnknownMessage(raw)
        return try {
            // Only JsonParseException and its subclasses become an UnknownMessage here; other
            // exceptions propagate out of deserialize.
            context.deserialize<Message>(content, messageClass) ?: UnknownMessage(raw)
        } catch (e: JsonParseException) {
            UnknownMessage(raw)
        }
    }

    /**
     * A value that is present but is not an object counts as absent.
     */
    private fun JsonObject.objectOrNull(name: String): JsonObject? =
        get(name)?.takeIf { it.isJsonObject }?.asJsonObject

    /**
     * A non-null primitive is returned as its text, so a numeric url of 5 becomes "5".
     */
    private fun JsonObject.stringOrNull(name: String): String? =
        get(name)?.takeUnless { it.isJsonNull }?.asString
}
