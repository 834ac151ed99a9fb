package app.config3;

public enum EntryPoint
{
    /**
     * Records which screen an action started from.
     */
    FROMGAMES,
    FROMFAVORITES;

    private final static hs.a_2 entries = hs.b_2.a(values());
}
