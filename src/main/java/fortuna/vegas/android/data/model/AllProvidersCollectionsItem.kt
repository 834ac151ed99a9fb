/*
 * Pairs an id and name with an optional image and a SourceKind value.
 */
package fortuna.vegas.android.data.model

import app.config3.SourceKind

data class AllProvidersCollectionsItem (
    val id: String,
    val name: String,
    var image: String?,
    var providerOrCollection: SourceKind
)
