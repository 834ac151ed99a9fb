/*
 * Pairs an error text with a UrlHolder; the constructor and setters store both references as
 * given, so either may be null and a caller may set one without the other.
 */
package fortuna.vegas.android.data.model.retrofit.response;

public final class UrlsResult {
    public static final int $stable = 8;
    private String errorText;
    private UrlHolder urls;

    public UrlsResult(String errorText, UrlHolder urlHolder) {
        this.errorText = errorText;
        this.urls = urlHolder;
    }

    public final String getErrorText() {
        return this.errorText;
    }

    public final UrlHolder getUrls() {
        return this.urls;
    }

    public final void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public final void setUrls(UrlHolder urlHolder) {
        this.urls = urlHolder;
    }
}
