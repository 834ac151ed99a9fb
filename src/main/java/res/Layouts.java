/*
 * Layout ids as constants that keep the snake_case names of the resources; the class cannot be
 * instantiated.
 */
package res;

import fortuna.vegas.android.R;

/**
 * Layout resource ids of the deposit screens.
 */
public final class Layouts {
    private Layouts() {}

    public static final int barcode_scanner = R.layout.barcode_scanner;
    public static final int fragment_barcode = R.layout.fragment_barcode;
    public static final int fragment_pin = R.layout.fragment_pin;
    public static final int fragment_progress = R.layout.fragment_progress;
}
