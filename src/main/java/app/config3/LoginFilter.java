/*
 * Maps each login filter to its label: "logged" for LOGGEDIN, "notLogged" for LOGGEDOUT and "all"
 * for BOTH.
 */
package app.config3;

public enum LoginFilter
{
    LOGGEDIN("logged"),
    LOGGEDOUT("notLogged"),
    BOTH("all");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private String label;

    private LoginFilter(final String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
