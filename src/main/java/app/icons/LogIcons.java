/*
 * Gathers the drawable ids of the log-category icons in one place, so log rows can pick an icon by
 * constant.
 */
package app.icons;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids of the log-category icons.
 */
public final class LogIcons {
    /**
     * Private, so the class only holds constants and cannot be instantiated.
     */
    private LogIcons() {}

    public static final int API_REQUEST_ICON = R.drawable.api_request_icon;
    public static final int API_RESPONSE_ICON = R.drawable.api_response_icon;
    public static final int CLOSE_GAME_ICON = R.drawable.close_game_icon;
    public static final int CLOSE_WEBVIEW_ICON = R.drawable.close_webview_icon;
    public static final int DEFAULT_ICON = R.drawable.default_icon;
    public static final int JAVA_ICON = R.drawable.java_icon;
    public static final int LOAD_GAME_ICON = R.drawable.load_game_icon;
    public static final int LOAD_WEBVIEW_ICON = R.drawable.load_webview_icon;
    public static final int OPEN_BROWSER_ICON = R.drawable.open_browser_icon;
    public static final int REDIRECT_ICON = R.drawable.redirect_icon;
}
