package fortuna.vegas.android.data.local.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fortuna.vegas.android.data.model.entity.MenuItem2

/**
 * The TypeToken keeps the List<MenuItem2> element type at runtime, so Gson serializes each item as
 * a MenuItem2 rather than by its runtime class.
 */
class AccountConverter { fun accountsToJson(value: List<MenuItem2>): String { val type = object: TypeToken<List<MenuItem2>>() {}.type
        return Gson().toJson(value, type) }}
