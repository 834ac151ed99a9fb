/*
 * Lets code refer to animation resources through one class of constants instead of R.anim
 * directly. Each field holds a resource id, to be loaded through a Context, for example with
 * AnimationUtils.loadAnimation. Most field names are the snake_case resource names in capitals.
 */
package app.navigation;

import fortuna.vegas.android.R;

/**
 * Animation and layout-animation resource ids.
 */
public final class AnimRes {
    private AnimRes() {}

    public static final int BOUNCE_IN = R.anim.bounce_in;
    public static final int BOUNCE_OUT = R.anim.bounce_out;
    public static final int FADE_IN = R.anim.fade_in;
    public static final int FADE_IN_WITH_DURATION = R.anim.fade_in_with_duration;
    public static final int FADE_OUT_WITH_OFFSET = R.anim.fade_out_with_offset;
    public static final int ROTATE_IN = R.anim.rotate_in;
    public static final int ROTATE_OUT = R.anim.rotate_out;
    public static final int SHAKE_IN = R.anim.shake_in;
    public static final int SLIDE_IN_WITH_OFFSET = R.anim.slide_in_with_offset;
    public static final int SLIDE_OUT = R.anim.slide_out;
    public static final int SLIDE_OUT_WITH_OFFSET = R.anim.slide_out_with_offset;
    public static final int SLIDE_UP = R.anim.slide_up;
    public static final int ZOOM_IN = R.anim.zoom_in;
    public static final int ZOOM_OUT = R.anim.zoom_out;
    /**
     * categoryRow, collectionGames and layoutAnimation turn snake_case resource names into
     * camelCase, unlike the capitalised fields above.
     */
    public static final int categoryRow = R.anim.category_row;
    public static final int collectionGames = R.anim.collection_games;
    /**
     * games_enter keeps the resource's own snake_case spelling.
     */
    public static final int games_enter = R.anim.games_enter;
    public static final int layoutAnimation = R.anim.layout_animation;
}
