/*
 * Holds the conditions and agreement document URLs under an id, with Gson names for the JSON keys.
 */
package fortuna.vegas.android.data.model.entity

import com.google.gson.annotations.SerializedName as FieldKey

data class GdprEntity(
    var id: Int,
    @FieldKey("conditionsUrl") var conditionsUrl: String,
    @FieldKey("agreementUrl") var agreementUrl: String
)
