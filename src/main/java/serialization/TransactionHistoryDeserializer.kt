/*
 * Builds a TransactionHistory from the status field of the JSON object alone; every other
 * constructor parameter keeps its default value.
 */
package serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import feg.android.lib.myaccount.data.model.retrofit.TransactionHistory
import java.lang.reflect.Type
import transaction.TransactionStatus

/**
 * Reads one history entry; its status string becomes a TransactionStatus, UNKNOWN when missing or
 * not known.
 */
class TransactionHistoryDeserializer : JsonDeserializer<TransactionHistory> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TransactionHistory {
        // A JSON null status becomes a Kotlin null before asString is called, because asString on
        // JsonNull throws. A json that is not an object throws from asJsonObject.
        val status = json.asJsonObject.get("status")
            ?.takeUnless { it.isJsonNull }
            ?.asString
        return TransactionHistory(status = TransactionStatus.fromValue(status))
    }
}
