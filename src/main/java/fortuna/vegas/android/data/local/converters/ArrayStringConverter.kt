package fortuna.vegas.android.data.local.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A null list is written as the JSON text "null", not as an empty array.
 */
class ArrayStringConverter { fun listToJson(list: List<String>?): String { return Gson().toJson(list) }
    /**
     * A JSON "null" or a null input makes Gson return null here, which the entity keeps as a null list.
     */
    fun jsonToList(jsonString: String?): List<String>? { val listType = object: TypeToken<ArrayList<String>?>() {}.type
        return Gson().fromJson(jsonString, listType) } }
