package fortuna.vegas.android.data.local.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fortuna.vegas.android.data.model.entity.Account

/**
 * The TypeToken keeps the List<Account> element type at runtime, so Gson serializes each item as
 * an Account rather than by its runtime class.
 */
class AccountConverter { fun toJson(value: List<Account>): String { val type = object: TypeToken<List<Account>>() {}.type
        return Gson().toJson(value, type) }}
