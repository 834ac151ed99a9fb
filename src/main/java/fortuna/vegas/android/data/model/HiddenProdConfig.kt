/*
 * Holds an update version string together with its update URL.
 */
package fortuna.vegas.android.data.model

data class HiddenProdConfig(
    val updateVersion: String,
    val updateUrl: String
)
