/*
 * Three plain constants, SET, UPDATE and NONE, with no attached data.
 */
package app.config3;

public enum UpdateMode
{
    SET,
    UPDATE,
    NONE;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(UpdateMode.values());
}
