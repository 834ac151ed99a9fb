package app.model.enums;

import hs.a_2;
import hs.b_2;

public enum ItemState {
    NEW,
    DISPLAYED,
    READ;

    /**
     * Built once at class load from values(), so it follows declaration order.
     */
    private static final a_2 lookup = b_2.a(values());
}
