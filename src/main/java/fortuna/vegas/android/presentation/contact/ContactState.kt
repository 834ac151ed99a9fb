/*
 * Outcomes a contact-form submission can post: sent, or failed with a message to show.
 */
package fortuna.vegas.android.presentation.contact

sealed class ContactState {
    object Sent : ContactState()
    data class ContactFailed(val message: String) : ContactState()
}
