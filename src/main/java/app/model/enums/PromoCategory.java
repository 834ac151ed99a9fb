package app.model.enums;

import hs.a_2;
import hs.b_2;

public enum PromoCategory {
    OFFER,
    BETTING,
    COMMUNITY,
    IMS,
    MARKETING,
    UNKNOWN;

    /**
     * Built once from values(); UNKNOWN is last, so adding constants after it shifts its ordinal.
     */
    private static final a_2 lookup = b_2.a(values());
}
