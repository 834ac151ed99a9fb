/*
 * Holds a status and hint type with lists of messages, entry links and hints.
 */
package fortuna.vegas.android.data.model.retrofit.response

class StatusMessage(
    var message: List<String>,
    var entryLink: List<String>,
    var hint: List<String>,
    var hintType: String,
    var status: String
)
