/*
 * Maps each tutorial mode to a lowercase snake_case label, for example SEE_ALL to "see_all". NONE
 * is a mode of its own, with the label "none".
 */
package app.config3;

public enum TutorialMode
{
    NONE("none"),
    SEE_ALL("see_all"),
    POINTER("pointer"),
    STAKES("stakes");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    private TutorialMode(final String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
