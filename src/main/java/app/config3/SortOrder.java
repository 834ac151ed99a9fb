/*
 * A_TO_Z, POPULAR and NEWEST take the first, second and third parts of the decoded "sort.spinner"
 * text. That text is decoded and split again for each constant while the enum class initialises.
 * If it has fewer than three parts, get throws and the class fails to initialise.
 */
package app.config3;

import app.loginstate.AppExtensionsKt;

public enum SortOrder
{
    // Each label is one trimmed part of the comma-separated "sort.spinner" text.
    A_TO_Z(kotlin.text.StringsKt.trim((String) kotlin.text.StringsKt.split(AppExtensionsKt.decodeText("sort.spinner"), new String[]{","}, false, 0).get(0)).toString()),
    /**
     * Example: for the text "A-Z, Popular, Newest", index 1 is " Popular", and trimming gives the
     * label "Popular".
     */
    POPULAR(kotlin.text.StringsKt.trim((String) kotlin.text.StringsKt.split(AppExtensionsKt.decodeText("sort.spinner"), new String[]{","}, false, 0).get(1)).toString()),
    NEWEST(kotlin.text.StringsKt.trim((String) kotlin.text.StringsKt.split(AppExtensionsKt.decodeText("sort.spinner"), new String[]{","}, false, 0).get(2)).toString());

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private String label;

    private SortOrder(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
