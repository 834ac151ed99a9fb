/*
 * Holds one translation of a key for one language, with a numeric id.
 */
package fortuna.vegas.android.data.model.entity

data class TranslationEntity(
    val id: Int,
    var key: String = "",
    var translation: String = "",
    var language: String
) {
    /**
     * This constructor always sets the id to 0.
     */
    constructor(key: String, translation: String, language: String) : this(0, key, translation, language)
}
