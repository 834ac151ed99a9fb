/*
 * Two plain constants, PROVIDER and COLLECTION, with no attached data.
 */
package app.config3;

public enum SourceKind
{
    PROVIDER,
    COLLECTION;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(SourceKind.values());
}
