package app.config3;

public enum WidgetType
{
    /**
     * Widget types are identified only by their constant name.
     */
    INFO_BUTTON,
    LABEL,
    JACKPOT;

    private final static hs.a_2 entries = hs.b_2.a(WidgetType.values());
}
