/*
 * Describes one web message; only occurrenceId may be null.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class WebMessageResponseItem(
    val id: Int,
    val occurrenceId: String?,
    val type: NotificationLevel,
    val priority: Int,
    val contents: String
)
