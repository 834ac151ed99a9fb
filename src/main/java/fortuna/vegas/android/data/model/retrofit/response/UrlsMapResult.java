/*
 * Pairs an error text with a string-to-string URL map. Both are set by the constructor, can be
 * replaced by setters and are stored as the references given, so either may be null.
 */
package fortuna.vegas.android.data.model.retrofit.response;

import java.util.Map;

public final class UrlsMapResult {
    public static final int $stable = 8;
    private String errorText;
    private Map<String, String> urlsMap;

    public UrlsMapResult(String errorText, Map<String, String> urlsMap) {
        this.errorText = errorText;
        this.urlsMap = urlsMap;
    }

    public final String getErrorText() {
        return this.errorText;
    }

    public final Map<String, String> getUrlsMap() {
        return this.urlsMap;
    }

    public final void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public final void setUrlsMap(Map<String, String> urlsMap) {
        this.urlsMap = urlsMap;
    }
}
