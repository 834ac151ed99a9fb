/*
 * Process-wide switch read through the static isBatchEnabled, starting true; enable only sets it
 * true, so nothing here turns it off.
 */
package app.logging;

public final class FeatureFlags {
    private static boolean enabled = true;
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    public static final int MAX_SIZE = 8;

    public final void enable() {
        enabled = true;
    }

    public static boolean isBatchEnabled() {
        return enabled;
    }

    private FeatureFlags() {
    }
}
