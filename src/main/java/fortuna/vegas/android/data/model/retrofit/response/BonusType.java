/*
 * Bonus kinds, each bound to one lowercase string that Gson uses as its SerializedName and that
 * getValue returns, so the wire form and getValue agree for all six constants. getEntries lists
 * them in declaration order.
 */
package fortuna.vegas.android.data.model.retrofit.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BonusType {
    @com.google.gson.annotations.SerializedName("prewager")
    Prewager("prewager"),
    @com.google.gson.annotations.SerializedName("afterwager")
    AfterWager("afterwager"),
    @com.google.gson.annotations.SerializedName("freespins")
    FreeSpins("freespins"),
    @com.google.gson.annotations.SerializedName("freespins2")
    FreeSpins2("freespins2"),
    @com.google.gson.annotations.SerializedName("goldenchips")
    GoldenChips("goldenchips"),
    @com.google.gson.annotations.SerializedName("cash")
    Cash("cash");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Matches the constant's SerializedName, e.g. FreeSpins2.getValue() is "freespins2".
     */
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
