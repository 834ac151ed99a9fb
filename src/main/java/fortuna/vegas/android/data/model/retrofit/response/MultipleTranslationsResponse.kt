/*
 * Pairs a timestamp with translations stored as a map of string-keyed inner maps.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class MultipleTranslationsResponse(
    var timestamp: Long,
    var translations: Map<String, Map<String, String>>
)
