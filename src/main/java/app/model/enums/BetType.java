package app.model.enums;

import hs.a_2;
import hs.b_2;

public enum BetType {
    NONE,
    SOLO,
    AKO,
    EXPERT,
    GROUP_COMBI,
    LEG_COMBI,
    FALC,
    LUCKY_LOSER,
    PROFI,
    SIMPLE;

    /**
     * Built once from values(); NONE comes first, so it holds ordinal 0.
     */
    private static final a_2 lookup = b_2.a(values());
}
