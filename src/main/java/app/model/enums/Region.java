package app.model.enums;

import hs.a_2;
import hs.b_2;

public enum Region {
    CZ,
    RO,
    CASA,
    PSK,
    SK;

    /**
     * Built once at class load from values(), so reordering constants changes its order.
     */
    private static final a_2 lookup = b_2.a(values());
}
