/*
 * Gives code named constants for drawable resource ids, plus one dimension id. Each field holds an
 * id to be resolved through a Context, for example ContextCompat.getDrawable(context,
 * DefaultValues.placeholder). Upper-case fields keep the snake_case resource names in capitals,
 * camelCase fields convert them, and push_icon keeps its own spelling.
 */
package app.navigation;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids used as defaults and placeholders; dividerSize is a dimen.
 */
public final class DefaultValues {
    private DefaultValues() {}

    /**
     * Four logo drawables with the same naming scheme; which one is shown is decided by the
     * callers, not by this class.
     */
    public static final int ADULTS_ONLY_LOGO = R.drawable.adults_only_logo;
    public static final int ANPC_LOGO = R.drawable.anpc_logo;
    public static final int CATEGORY_ICON = R.drawable.category_icon;
    public static final int CLEAR_ICON = R.drawable.clear_icon;
    /**
     * FAVORITE_OFF and FAVORITE_ON are two separate drawables rather than one drawable with
     * states.
     */
    public static final int FAVORITE_OFF = R.drawable.favorite_off;
    public static final int FAVORITE_ON = R.drawable.favorite_on;
    /**
     * ICON_PLACEHOLDER and placeholder are different resources, so replacing one image leaves the
     * other unchanged.
     */
    public static final int ICON_PLACEHOLDER = R.drawable.icon_placeholder;
    public static final int INFO_ICON = R.drawable.info_icon;
    public static final int JOC_LOGO = R.drawable.joc_logo;
    public static final int NEW_BADGE = R.drawable.new_badge;
    public static final int ONJN_LOGO = R.drawable.onjn_logo;
    /**
     * SCROLLBAR_THUMB and defaultScrollbarThumb are likewise two separate resources.
     */
    public static final int SCROLLBAR_THUMB = R.drawable.scrollbar_thumb;
    public static final int SEARCH_ICON = R.drawable.search_icon;
    public static final int ageWarningIcon = R.drawable.age_warning_icon;
    public static final int apiRequestIcon = R.drawable.api_request_icon;
    public static final int apiResponseIcon = R.drawable.api_response_icon;
    public static final int audioIcon = R.drawable.audio_icon;
    /**
     * Six banner drawables, each its own resource.
     */
    public static final int bannerDeposit = R.drawable.banner_deposit;
    public static final int bannerExpiration = R.drawable.banner_expiration;
    public static final int bannerInShop = R.drawable.banner_in_shop;
    public static final int bannerLogin = R.drawable.banner_login;
    public static final int bannerOverlay = R.drawable.banner_overlay;
    public static final int bannerTemp = R.drawable.banner_temp;
    /**
     * bgCritical, bgError and bgInfo have matching icons in icCritical, icError and icInfo;
     * bgMarketing has no icon counterpart here.
     */
    public static final int bgCritical = R.drawable.bg_critical;
    public static final int bgError = R.drawable.bg_error;
    public static final int bgInfo = R.drawable.bg_info;
    public static final int bgMarketing = R.drawable.bg_marketing;
    public static final int closeGameIcon = R.drawable.close_game_icon;
    public static final int closeWebviewIcon = R.drawable.close_webview_icon;
    public static final int collapseIcon = R.drawable.collapse_icon;
    public static final int czLogo = R.drawable.cz_logo;
    public static final int defaultBackground = R.drawable.default_background;
    public static final int defaultIcon = R.drawable.default_icon;
    public static final int defaultScrollbarThumb = R.drawable.default_scrollbar_thumb;
    public static final int divider = R.drawable.divider;
    /**
     * The only non-drawable entry is a dimen id. Read it with getDimensionPixelSize or
     * getDimension, since a drawable lookup with it finds no drawable.
     */
    public static final int dividerSize = R.dimen.dividerSize;
    public static final int endImage = R.drawable.end_image;
    public static final int expandIcon = R.drawable.expand_icon;
    public static final int headerBackground = R.drawable.header_background;
    public static final int homeIcon = R.drawable.home_icon;
    public static final int icCritical = R.drawable.ic_critical;
    public static final int icError = R.drawable.ic_error;
    public static final int icInfo = R.drawable.ic_info;
    public static final int itemBackground = R.drawable.item_background;
    public static final int javaIcon = R.drawable.java_icon;
    /**
     * leftArrow and leftArrowAtStart are separate resources, as are rightArrow and rightArrowAtEnd
     * further down.
     */
    public static final int leftArrow = R.drawable.left_arrow;
    public static final int leftArrowAtStart = R.drawable.left_arrow_at_start;
    public static final int loadGameIcon = R.drawable.load_game_icon;
    public static final int loadWebviewIcon = R.drawable.load_webview_icon;
    /**
     * maintenanceImage and plannedMaintenanceImage are two distinct drawables.
     */
    public static final int maintenanceImage = R.drawable.maintenance_image;
    public static final int missingThumbLogo = R.drawable.missing_thumb_logo;
    public static final int navigateIcon = R.drawable.navigate_icon;
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int openBrowserIcon = R.drawable.open_browser_icon;
    public static final int placeholder = R.drawable.placeholder;
    public static final int plannedMaintenanceImage = R.drawable.planned_maintenance_image;
    /**
     * push_icon keeps the resource's snake_case spelling, unlike its camelCase neighbours.
     */
    public static final int push_icon = R.drawable.push_icon;
    public static final int redirectIcon = R.drawable.redirect_icon;
    public static final int rightArrow = R.drawable.right_arrow;
    public static final int rightArrowAtEnd = R.drawable.right_arrow_at_end;
    /**
     * seatFreeDrawable and seatTakenDrawable form a pair of separate drawable resources.
     */
    public static final int seatFreeDrawable = R.drawable.seat_free_drawable;
    public static final int seatTakenDrawable = R.drawable.seat_taken_drawable;
    public static final int shareIcon = R.drawable.share_icon;
    public static final int splashAnimationImage = R.drawable.splash_animation_image;
    public static final int statusBackground = R.drawable.status_background;
}
