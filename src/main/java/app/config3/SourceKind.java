package app.config3;

public enum SourceKind
{
    /**
     * A source is either a provider or a collection.
     */
    PROVIDER,
    COLLECTION;

    private final static hs.a_2 entries = hs.b_2.a(SourceKind.values());
}
