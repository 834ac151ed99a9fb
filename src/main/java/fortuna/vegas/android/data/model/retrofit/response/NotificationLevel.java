/*
 * Severity and kind levels for notifications, with an entries list built once from values.
 */
package fortuna.vegas.android.data.model.retrofit.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationLevel {
    CRITICAL_ERROR,
    ERROR,
    MARKETING,
    INFO,
    EMERGENCY;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
