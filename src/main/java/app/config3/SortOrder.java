package app.config3;

import app.loginstate.AppExtensionsKt;

public enum SortOrder
{
    // Each label is one trimmed part of the comma-separated "sort.spinner" text.
    A_TO_Z(xs.o_2.T0((String) xs.o_2.x0(AppExtensionsKt.decodeText("sort.spinner"), new String[]{","}, false, 0, 6, null).get(0)).toString()),
    /**
     * If "sort.spinner" has fewer than three comma-separated parts, get() throws when the enum
     * loads.
     */
    POPULAR(xs.o_2.T0((String) xs.o_2.x0(AppExtensionsKt.decodeText("sort.spinner"), new String[]{","}, false, 0, 6, null).get(1)).toString()),
    NEWEST(xs.o_2.T0((String) xs.o_2.x0(AppExtensionsKt.decodeText("sort.spinner"), new String[]{","}, false, 0, 6, null).get(2)).toString());

    private static final hs.a_2 entries = hs.b_2.a(values());
    private String label;

    private SortOrder(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
