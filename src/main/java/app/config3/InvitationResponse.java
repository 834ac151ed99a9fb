package app.config3;

public enum InvitationResponse
{
    /**
     * The labels are server status words that differ from the constant names, e.g. POSTPONE sends
     * "PENDING".
     */
    AGREE("AGREED"),
    POSTPONE("PENDING"),
    DECLINE("IGNORED");

    private final static hs.a_2 entries = hs.b_2.a(values());
    private String label;

    private InvitationResponse(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
