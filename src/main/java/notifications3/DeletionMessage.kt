/*
 * Describes a deletion outcome as a message plus an error flag, and NotificationDeletion is its
 * only variant.
 */
package notifications3

public sealed interface DeletionMessage {
    public val message: String
    public val isError: Boolean

    public data class NotificationDeletion(
        override val message: String,
        override val isError: Boolean
    ) : DeletionMessage
}
