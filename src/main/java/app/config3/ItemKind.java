package app.config3;

public enum ItemKind
{
    /**
     * Names match SourceKind.COLLECTION, but the two enums are distinct types.
     */
    GAME,
    COLLECTION;

    private final static hs.a_2 entries = hs.b_2.a(ItemKind.values());
}
