/*
 * Holds a timestamp with a map from translation keys to strings.
 */
package fortuna.vegas.android.data.model.retrofit.response

class Translations(
    var timestamp: Long,
    var translations: Map<String, String>
)
