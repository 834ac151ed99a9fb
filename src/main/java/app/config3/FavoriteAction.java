/*
 * Maps each favorites action to the lowercase label it carries. GAMES sits beside the add and
 * remove actions, with the label "games".
 */
package app.config3;

public enum FavoriteAction
{
    GAMES("games"),
    ACTION_ADD("add"),
    ACTION_REMOVE("remove");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    private FavoriteAction(final String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
