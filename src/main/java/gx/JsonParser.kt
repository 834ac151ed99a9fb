package gx

import org.json.JSONObject

/**
 * Reads the JSON the web page sends with a call; a missing or null key reads as null, and a
 * blank text as an empty object.
 */
class JsonParser(json: String) {

    private val jsonObject = JSONObject(json.ifBlank { "{}" })

    fun has(key: String): Boolean = jsonObject.has(key) && !jsonObject.isNull(key)

    fun getString(key: String): String? = if (has(key)) jsonObject.getString(key) else null

    fun getBoolean(key: String): Boolean? = if (has(key)) jsonObject.getBoolean(key) else null

    fun getInt(key: String): Int? = if (has(key)) jsonObject.getInt(key) else null
}
