/*
 * Exposes three layout resource ids from the generated R class as mutable static int fields.
 */
package app.resources2;

import fortuna.vegas.android.R;

public abstract class LayoutIds {
    public static int fragment_detail_event = R.layout.fragment_detail_event;
    public static int mybets_filters = R.layout.mybets_filters;
    public static int myoffers_table = R.layout.myoffers_table;
}
