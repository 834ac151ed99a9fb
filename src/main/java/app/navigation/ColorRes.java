/*
 * Lets code name colour resources through one class instead of R.color. Each field holds a
 * resource id, not a colour value, so it must be turned into a colour through a Context, for
 * example ContextCompat.getColor(context, ColorRes.primary). Field names copy the resource names
 * exactly, whatever their case.
 */
package app.navigation;

import fortuna.vegas.android.R;

/**
 * Colour resource ids.
 */
public final class ColorRes {
    private ColorRes() {}

    /**
     * Upper-case, PascalCase and camelCase names sit side by side here, and each spelling is a
     * separate resource. For example, DEFAULT_TEXT and defaultText can hold different colours.
     */
    public static final int ACTIVE_BACKGROUND = R.color.ACTIVE_BACKGROUND;
    public static final int BgColor = R.color.BgColor;
    public static final int ButtonBgColor = R.color.ButtonBgColor;
    public static final int CONTRAST = R.color.CONTRAST;
    public static final int DEFAULT_BACKGROUND = R.color.DEFAULT_BACKGROUND;
    public static final int DEFAULT_TEXT = R.color.DEFAULT_TEXT;
    public static final int FAVORITE_REMOVED = R.color.FAVORITE_REMOVED;
    public static final int FAVORITE_SAVED = R.color.FAVORITE_SAVED;
    public static final int FOOTER_BACKGROUND = R.color.FOOTER_BACKGROUND;
    /**
     * ACTIVE_BACKGROUND and INACTIVE_BACKGROUND are two resources, so changing one leaves the
     * other as it is.
     */
    public static final int INACTIVE_BACKGROUND = R.color.INACTIVE_BACKGROUND;
    public static final int ITEM_TEXT_COLOR = R.color.ITEM_TEXT_COLOR;
    /**
     * The three InputField colours start with a capital because their resource names do; a lookup
     * by name must use that spelling.
     */
    public static final int InputFieldHintColor = R.color.InputFieldHintColor;
    public static final int InputFieldStrokeColor = R.color.InputFieldStrokeColor;
    public static final int InputFieldTextColor = R.color.InputFieldTextColor;
    public static final int LABEL_ICON = R.color.LABEL_ICON;
    public static final int LABEL_TEXT = R.color.LABEL_TEXT;
    public static final int TIMER_COLOR = R.color.TIMER_COLOR;
    public static final int TOP_BORDER = R.color.TOP_BORDER;
    /**
     * TextColor, text and textPrimary are three distinct resources, and ThemeColors.textColor is a
     * further field of its own.
     */
    public static final int TextColor = R.color.TextColor;
    public static final int accent = R.color.accent;
    public static final int accentText = R.color.accentText;
    /**
     * The filter colours are spread over several names: activeFilter, clearFilter, filterButton
     * and filterCount, plus chipBackground. Each is a separate resource to keep in step when
     * restyling.
     */
    public static final int activeFilterBackground = R.color.activeFilterBackground;
    public static final int activeFilterText = R.color.activeFilterText;
    public static final int background = R.color.background;
    public static final int button = R.color.button;
    public static final int buttonPrimary = R.color.buttonPrimary;
    public static final int buttonSecondary = R.color.buttonSecondary;
    public static final int cancelButton = R.color.cancelButton;
    public static final int cancelButtonBackground = R.color.cancelButtonBackground;
    public static final int categoryTitle = R.color.categoryTitle;
    public static final int chipBackground = R.color.chipBackground;
    public static final int clearFilterBackground = R.color.clearFilterBackground;
    public static final int clearFilterText = R.color.clearFilterText;
    /** Index of the tab selected at start, not a colour. */
    public static final int defaultTab = 0;
    /**
     * defaultText is a colour id again, unlike defaultTab above. That field is a plain 0, which no
     * resource has as its id, so it must never reach a colour lookup.
     */
    public static final int defaultText = R.color.defaultText;
    public static final int dotActive = R.color.dotActive;
    public static final int filterButtonBackground = R.color.filterButtonBackground;
    public static final int filterButtonText = R.color.filterButtonText;
    public static final int filterCountBackground = R.color.filterCountBackground;
    public static final int filterCountText = R.color.filterCountText;
    public static final int gamesBackground = R.color.gamesBackground;
    public static final int green = R.color.green;
    public static final int labelAccent = R.color.labelAccent;
    public static final int labelBackground = R.color.labelBackground;
    /**
     * One background resource per label kind: exclusive, hot, jackpot, new and popular. labelText,
     * labelAccent and labelBackground sit beside them.
     */
    public static final int labelExclusiveBackground = R.color.labelExclusiveBackground;
    public static final int labelHotBackground = R.color.labelHotBackground;
    public static final int labelJackpotBackground = R.color.labelJackpotBackground;
    public static final int labelNewBackground = R.color.labelNewBackground;
    public static final int labelPopularBackground = R.color.labelPopularBackground;
    public static final int labelText = R.color.labelText;
    public static final int menuBackground = R.color.menuBackground;
    /**
     * The digits in positive400, text100 and text300 are part of the resource names; the fields
     * hold ids like every other.
     */
    public static final int positive400 = R.color.positive400;
    public static final int primary = R.color.primary;
    public static final int providerGamesBackground = R.color.providerGamesBackground;
    public static final int red = R.color.red;
    /**
     * selectedIndicator and unselectedIndicator form a pair, as do dotActive above and the
     * snackbar background and text colours.
     */
    public static final int selectedIndicator = R.color.selectedIndicator;
    public static final int snackbarBackground = R.color.snackbarBackground;
    public static final int snackbarText = R.color.snackbarText;
    public static final int splashBackground = R.color.splashBackground;
    public static final int statusBarColor = R.color.statusBarColor;
    public static final int statusText = R.color.statusText;
    public static final int text = R.color.text;
    public static final int text100 = R.color.text100;
    public static final int text300 = R.color.text300;
    public static final int textPrimary = R.color.textPrimary;
    public static final int textSecondary = R.color.textSecondary;
    public static final int transactionText = R.color.transactionText;
    /**
     * transparent refers to the app's own colour resource, not android.R.color.transparent.
     */
    public static final int transparent = R.color.transparent;
    public static final int unselectedIndicator = R.color.unselectedIndicator;
    /**
     * white likewise refers to the app's resource, not android.R.color.white.
     */
    public static final int white = R.color.white;
    public static final int yellow = R.color.yellow;
}
