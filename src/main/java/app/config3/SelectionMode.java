package app.config3;

/**
 * Selection modes carry no data; NONE means no item can be selected.
 */
public enum SelectionMode
{
    NONE,
    SINGLE,
    MULTI;

    private final static hs.a_2 entries = hs.b_2.a(SelectionMode.values());
}
