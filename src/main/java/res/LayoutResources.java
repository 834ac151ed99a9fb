/*
 * Exposes one layout id, pelneFen, as a constant; the class cannot be instantiated.
 */
package res;

import fortuna.vegas.android.R;

/**
 * Layout resource ids.
 */
public final class LayoutResources {
    private LayoutResources() {}

    public static final int pelneFen = R.layout.pelne_fen;
}
