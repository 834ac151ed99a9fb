/*
 * Maps each log category to a readable display label with spaces and capitals, such as "API
 * request". ALL comes first with the label "All", and JAVA's label is "Java Script".
 */
package app.config3;

public enum LogCategory
{
    ALL("All"),
    API_REQUEST("API request"),
    API_RESPONSE("API response"),
    OPEN_BROWSER("Open browser"),
    LOAD_WEBVIEW("Load WebView"),
    CLOSE_WEBVIEW("Close WebView"),
    LOAD_GAME("Load game"),
    CLOSE_GAME("Close game"),
    REDIRECT("Redirect"),
    JAVA("Java Script");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    private LogCategory(final String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
