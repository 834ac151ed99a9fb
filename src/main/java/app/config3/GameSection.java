/*
 * Maps each game section to a label made of the section name plus an "-all" suffix, for example
 * TRENDING to "trending-all". All four labels are distinct.
 */
package app.config3;

public enum GameSection
{
    POPULAR("popular-all"),
    TRENDING("trending-all"),
    BECAUSE_YOU_PLAYED("because_you_played-all"),
    RECOMMENDED("recommended-all");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    private GameSection(final String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
