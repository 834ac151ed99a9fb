/*
 * Maps each animation setting to a fixed duration in milliseconds: 0 for WITHOUT, 300 for NORMAL
 * and 600 for LONG, which is twice NORMAL.
 */
package app.config3;

public enum AnimationDuration
{
    WITHOUT(0),
    NORMAL(300),
    LONG(600);

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int durationMs;

    private AnimationDuration(final int durationMs) {
        this.durationMs = durationMs;
    }

    public final int getDurationMs() {
        return this.durationMs;
    }
}
