/*
 * A Gson adapter that turns a TransactionType into a plain JSON string and back.
 */
package serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import transaction.TransactionType

/**
 * Writes the transaction type of a history request by its constant name and reads it back the
 * same way, ignoring case.
 */
class TransactionTypeAdapter : TypeAdapter<TransactionType>() {
    override fun write(out: JsonWriter, value: TransactionType?) {
        // A null type is written as JSON null, which read turns back into null.
        if (value == null) out.nullValue() else out.value(value.name)
    }

    override fun read(reader: JsonReader): TransactionType? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val value = reader.nextString()
        // A string that matches no constant reads as null instead of throwing: "withdraw" gives
        // WITHDRAW, and "deposit" gives null.
        return TransactionType.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
