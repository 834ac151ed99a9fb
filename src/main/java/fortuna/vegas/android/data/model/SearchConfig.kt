/*
 * Holds a category's search keywords, providers and included result kinds.
 */
package fortuna.vegas.android.data.model

import app.config3.FilterType2

data class SearchConfig(
    val category: String,
    val keywords: List<String>,
    val providers: List<String>,
    val searchResultIncludes: List<String>
) {

    companion object {
        /**
         * True when value.toSearchKey() is listed in searchResultIncludes; matching uses exact
         * equality.
         */
        fun includes(config: SearchConfig, value: FilterType2) = config.searchResultIncludes.contains(value.toSearchKey())
    }
}
