package fortuna.vegas.android.data.model.retrofit.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Bonus categories; each annotation and its value use the same lowercase wire string, for example
 * "freespins2".
 */
public enum BonusType {
    @le.c_2("prewager")
    Prewager("prewager"),
    @le.c_2("afterwager")
    AfterWager("afterwager"),
    @le.c_2("freespins")
    FreeSpins("freespins"),
    @le.c_2("freespins2")
    FreeSpins2("freespins2"),
    @le.c_2("goldenchips")
    GoldenChips("goldenchips"),
    /**
     * A serialized string that matches no annotation cannot map to any constant here.
     */
    @le.c_2("cash")
    Cash("cash");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    BonusType(String value) {
        this.value = value;
    }

    public static EnumEntries<BonusType> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
