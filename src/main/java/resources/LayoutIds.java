/*
 * Two spinner layout ids as constants, one for items and one for dropdown items; the class cannot
 * be instantiated.
 */
package resources;

import fortuna.vegas.android.R;

/**
 * Layout resource ids for spinner adapters.
 */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static final int spinnerItem = R.layout.spinner_item;
}
