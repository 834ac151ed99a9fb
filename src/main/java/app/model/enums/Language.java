package app.model.enums;

import hs.a_2;
import hs.b_2;

public enum Language {
    CS,
    SK,
    PL,
    RO,
    EN,
    HR;

    /**
     * Built once at class load from values(), so reordering constants changes its order.
     */
    private static final a_2 lookup = b_2.a(values());
}
