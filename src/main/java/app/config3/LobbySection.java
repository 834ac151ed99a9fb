/*
 * Maps each lobby section kind to the string label that identifies it, 40 constants in all. Most
 * labels are the constant name in camelCase. The carousel variants use short labels such as
 * "hero", and the gameCategory and personalizedCategory variants add an underscore suffix such as
 * "gameCategory_small". No two labels are equal, so a label picks out at most one constant.
 */
package app.config3;

public enum LobbySection
{
    QUICK_NAVIGATION("quickNavigation"),
    CAROUSEL("carousel"),
    /**
     * From here to VIDEO_CAROUSEL the labels drop the carousel part of the name. For example,
     * HERO_CAROUSEL maps to "hero".
     */
    SIMPLE_CAROUSEL("simple"),
    NORMAL_CAROUSEL("normal"),
    HERO_CAROUSEL("hero"),
    VIDEO_CAROUSEL("video"),
    GAME_CATEGORY("gameCategory"),
    GAME_CATEGORY_SMALL("gameCategory_small"),
    GAME_CATEGORY_MEDIUM("gameCategory_medium"),
    GAME_CATEGORY_MEDIUM_DOUBLE("gameCategory_medium_double"),
    GAME_CATEGORY_EXTRA_LARGE("gameCategory_extra_large"),
    GAME_CATEGORY_LONG("gameCategory_long"),
    GAME_CATEGORY_WIDE("gameCategory_wide"),
    PERSONALIZED_CATEGORY("personalizedCategory"),
    PERSONALIZED_CATEGORY_MEDIUM("personalizedCategory_medium"),
    PERSONALIZED_CATEGORY_MEDIUM_DOUBLE("personalizedCategory_medium_double"),
    KYC("kyc"),
    TOP_10("top10"),
    CATEGORIES("categories"),
    RECENT_WINS("recentWins"),
    COLLECTIONS("collections"),
    TOP_PROVIDERS("topProviders"),
    SHUFFLE("shuffle"),
    JACKPOTS("jackpots"),
    PROVIDERS("providers"),
    RECENT_PLAYED("recentPlayed"),
    HELP("help"),
    ALLGAMES("allGames"),
    FAVORITE_GAMES("favoriteGames"),
    SUGGESTED_GAMES("suggestedGames"),
    CURVED_TOP("curvedTop"),
    SHOW_TEXT("showText"),
    SETTINGS("settings"),
    REGULATORY("regulatory"),
    SESSION_TIME("sessionTime"),
    BLOOMREACH_CONTENT_BLOCK("bloomreachContentBlock"),
    APP_VERSION("appVersion"),
    /**
     * ACTIVE_BONUSES has a label unrelated to its constant name, so matching must use that exact
     * string rather than any form of the name.
     */
    ACTIVE_BONUSES("ralriRo"),
    ACTIVE_FREE_SPINS("activeFreespins"),
    TOP_NAVIGATION("topNavigation");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    private LobbySection(final String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
