package app.model.enums;

import hs.a_2;
import hs.b_2;

public enum Territory {
    CZ,
    SK,
    PL,
    RO,
    HR,
    CP;

    /**
     * Built once at class load from values(), so reordering constants changes its order.
     */
    private static final a_2 lookup = b_2.a(values());
}
