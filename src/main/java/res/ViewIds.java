/*
 * Copies of view ids from R as plain constants, each named exactly as its id. R ids are shared
 * across the app, so an id such as title or icon can appear in several layouts. It must be looked
 * up within the right parent view.
 */
package res;

import fortuna.vegas.android.R;

/**
 * View ids of the deposit, PIN, barcode and date-of-birth screens.
 */
public final class ViewIds {
    private ViewIds() {}

    public static final int code = R.id.code;
    public static final int code_layout = R.id.code_layout;
    public static final int confirmButton = R.id.confirmButton;
    public static final int dash = R.id.dash;
    /**
     * Day, month and year each have an EditText id and a Layout id of their own.
     */
    public static final int dayLayout = R.id.dayLayout;
    public static final int daysEditText = R.id.daysEditText;
    public static final int deposit = R.id.deposit;
    public static final int deposit_again = R.id.deposit_again;
    public static final int description = R.id.description;
    public static final int go_barcode = R.id.go_barcode;
    public static final int go_pin = R.id.go_pin;
    public static final int guideline = R.id.guideline;
    public static final int icon = R.id.icon;
    public static final int monthEditText = R.id.monthEditText;
    public static final int monthLayout = R.id.monthLayout;
    public static final int pin = R.id.pin;
    public static final int pin_layout = R.id.pin_layout;
    public static final int progress = R.id.progress;
    public static final int rootLayout = R.id.rootLayout;
    public static final int title = R.id.title;
    /**
     * title and titleView are two distinct ids.
     */
    public static final int titleView = R.id.titleView;
    public static final int yearEditText = R.id.yearEditText;
    public static final int yearLayout = R.id.yearLayout;
    public static final int zxing_barcode_surface = R.id.zxing_barcode_surface;
    public static final int zxing_status_view = R.id.zxing_status_view;
    public static final int zxing_viewfinder_view = R.id.zxing_viewfinder_view;
}
