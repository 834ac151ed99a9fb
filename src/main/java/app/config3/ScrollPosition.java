package app.config3;

public enum ScrollPosition
{
    /**
     * NONE marks the absence of a scroll position rather than a place in the list.
     */
    START,
    MIDDLE,
    END,
    NONE;

    private final static hs.a_2 entries = hs.b_2.a(ScrollPosition.values());
}
