/*
 * Maps each response to a status label that differs from its own name: AGREE gives "AGREED",
 * POSTPONE gives "PENDING" and DECLINE gives "IGNORED".
 */
package app.config3;

public enum InvitationResponse
{
    AGREE("AGREED"),
    POSTPONE("PENDING"),
    DECLINE("IGNORED");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private String label;

    private InvitationResponse(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
