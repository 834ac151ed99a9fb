/*
 * Layout ids as Java constants under shorter camelCase names; the class cannot be instantiated.
 */
package res;

import fortuna.vegas.android.R;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int actionCard = R.layout.action_card;
    public static final int activityAgeGating = R.layout.activity_age_gating;
    public static final int cardList = R.layout.card_list;
    public static final int composeScreen = R.layout.compose_screen;
    public static final int gamesList = R.layout.games_list;
    /**
     * Named imageRow, but points at the image_icon_row layout.
     */
    public static final int imageRow = R.layout.image_icon_row;
    public static final int imageSections = R.layout.image_sections;
    public static final int rootLinear = R.layout.root_linear;
    public static final int videoScreen = R.layout.video_screen;
    public static final int webViewScreen = R.layout.web_view_screen;
}
