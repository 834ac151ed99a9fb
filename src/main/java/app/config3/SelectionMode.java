/*
 * Three plain constants, NONE, SINGLE and MULTI, with no attached data.
 */
package app.config3;

public enum SelectionMode
{
    NONE,
    SINGLE,
    MULTI;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(SelectionMode.values());
}
