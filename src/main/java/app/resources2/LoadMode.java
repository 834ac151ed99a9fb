/*
 * Three load modes, each mapped to a level from 1 to 3.
 */
package app.resources2;

public enum LoadMode {
    FAST(1),
    NORMAL(2),
    ENHANCED(3);

    private final int level;

    LoadMode(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }
}
