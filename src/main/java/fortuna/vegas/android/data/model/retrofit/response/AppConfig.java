/*
 * Mutable holder for the app-wide configuration: a menu group, screen structures keyed by string,
 * plain string maps for endpoints, web views, help desk and similar areas, socket URLs, feature
 * flags and nested model objects. Each field has a plain getter and setter with no validation or
 * copying, so the object is filled field by field and anyone holding it sees later changes. Object
 * fields start null, except for two Boolean flags that start at FALSE; id starts at 0 and
 * useNewAccount at false.
 */
package fortuna.vegas.android.data.model.retrofit.response;

import fortuna.vegas.android.data.model.AppUpdateInfo;
import fortuna.vegas.android.data.model.Avatar;
import fortuna.vegas.android.data.model.CrossSellItem;
import fortuna.vegas.android.data.model.DualCurrency;
import fortuna.vegas.android.data.model.GooglePlayRules;
import fortuna.vegas.android.data.model.GroupProvider;
import fortuna.vegas.android.data.model.HomePageConfigItem;
import fortuna.vegas.android.data.model.SylanoRegistration;
import fortuna.vegas.android.data.model.InstructionsItem;
import fortuna.vegas.android.data.model.JackpotTickersConfig;
import fortuna.vegas.android.data.model.MarketConfigItem;
import fortuna.vegas.android.data.model.PokerConfig;
import fortuna.vegas.android.data.model.ScreenStructure;
import fortuna.vegas.android.data.model.SearchConfig;
import fortuna.vegas.android.data.model.WebViewUrls;
import fortuna.vegas.android.data.model.TwoFactorConfig;
import fortuna.vegas.android.data.model.entity.GdprEntity;
import fortuna.vegas.android.data.model.entity.MenuGroup;

import java.util.List;
import java.util.Map;

import app.account2.MyAccountConfiguration;

public final class AppConfig {
    public static final int $stable = 8;
    /**
     * Menu group read through getAccount; it is separate from myAccount, which holds a
     * MyAccountConfiguration.
     */
    private MenuGroup account;
    private Map<String, String> activeBonusBackground;
    /**
     * Screen structures keyed by string, like appStructure; a missing key yields null from
     * Map.get.
     */
    private Map<String, ScreenStructure> additionalScreens;
    private String allGamesCategoryId;
    private Map<String, ScreenStructure> appStructure;
    private Avatar avatar;
    private Map<String, String> chat;
    private Map<String, String> deviceWhitelist;
    private DualCurrency dualCurrency;
    /**
     * String-to-string map; a lookup with an absent key gives null, and the whole map is null
     * until setEndpoints runs.
     */
    private Map<String, String> endpoints;
    private Map<String, String> footer;
    private GdprEntity gdpr;
    private Map<String, String> geoLocation;
    private GooglePlayRules googlePlayRules;
    private List<GroupProvider> groupProviders;
    private Map<String, String> helpDesk;
    private AppUpdateInfo hiddenProd;
    private HomePageConfigItem homePage;
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int id;
    private SylanoRegistration sylanoRegistration;
    private InstructionsItem instructions;
    private JackpotTickersConfig jackpotTickers;
    private Map<String, String> maintenance;
    private MarketConfigItem market;
    private MyAccountConfiguration myAccount;
    private PokerConfig poker;
    private SearchConfig search;
    /**
     * Separate from stompSocketUrl; either one may be null while the other is set.
     */
    private String signalRUrl;
    private CrossSellItem sportsbook;
    private String stompSocketUrl;
    private String toolbarDepositType;
    private TwoFactorConfig twoFactorConfig;
    /**
     * Primitive, so it defaults to false and cannot hold an unknown state, unlike the Boolean
     * flags below.
     */
    private boolean useNewAccount;
    private WebViewUrls webViewRedirects;
    private Map<String, String> webViews;
    /**
     * Starts at Boolean.FALSE, but setNotificationsHub accepts any Boolean, including null, so
     * getNotificationsHub can still return null.
     */
    private Boolean notificationsHub = Boolean.FALSE;
    /**
     * Follows the same rule as notificationsHub; its getter is isLiveDealerSocketEnabled and its
     * setter is setLiveDealerSocketEnabled.
     */
    private Boolean isLiveDealerSocketEnabled = Boolean.FALSE;

    /**
     * Returns the stored reference; setMyAccount replaces it outright.
     */
    public final MyAccountConfiguration getMyAccount() {
        return this.myAccount;
    }

    public final void setMyAccount(MyAccountConfiguration myAccountConfiguration) {
        this.myAccount = myAccountConfiguration;
    }

    public final MenuGroup getAccount() {
        return this.account;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show up in every later
     * read.
     */
    public final Map<String, String> getActiveBonusBackground() {
        return this.activeBonusBackground;
    }

    public final Map<String, ScreenStructure> getAdditionalScreens() {
        return this.additionalScreens;
    }

    /**
     * Category id as a plain string; null until set.
     */
    public final String getAllGamesCategoryId() {
        return this.allGamesCategoryId;
    }

    public final Map<String, ScreenStructure> getAppStructure() {
        return this.appStructure;
    }

    public final Avatar getAvatar() {
        return this.avatar;
    }

    public final Map<String, String> getChat() {
        return this.chat;
    }

    public final Map<String, String> getDeviceWhitelist() {
        return this.deviceWhitelist;
    }

    /**
     * Null until setDualCurrency runs; no default object is built.
     */
    public final DualCurrency getDualCurrency() {
        return this.dualCurrency;
    }

    public final Map<String, String> getEndpoints() {
        return this.endpoints;
    }

    public final Map<String, String> getFooter() {
        return this.footer;
    }

    /**
     * Null until setGdpr runs; no default entity is built.
     */
    public final GdprEntity getGdpr() {
        return this.gdpr;
    }

    public final Map<String, String> getGeoLocation() {
        return this.geoLocation;
    }

    public final GooglePlayRules getGooglePlayRules() {
        return this.googlePlayRules;
    }

    /**
     * Hands out the stored list itself; it is null until setGroupProviders is called.
     */
    public final List<GroupProvider> getGroupProviders() {
        return this.groupProviders;
    }

    public final Map<String, String> getHelpDesk() {
        return this.helpDesk;
    }

    public final AppUpdateInfo getHiddenProd() {
        return this.hiddenProd;
    }

    public final HomePageConfigItem getHomePage() {
        return this.homePage;
    }

    public final int getId() {
        return this.id;
    }

    public final SylanoRegistration getSylanoRegistration() {
        return this.sylanoRegistration;
    }

    public final InstructionsItem getInstructions() {
        return this.instructions;
    }

    public final JackpotTickersConfig getJackpotTickers() {
        return this.jackpotTickers;
    }

    /**
     * Another string map; it is null until setMaintenance is called, and an empty map and null are
     * separate states.
     */
    public final Map<String, String> getMaintenance() {
        return this.maintenance;
    }

    public final MarketConfigItem getMarket() {
        return this.market;
    }

    /**
     * Compare with Boolean.TRUE rather than unboxing, since the field can be null after a setter
     * call.
     */
    public final Boolean getNotificationsHub() {
        return this.notificationsHub;
    }

    public final PokerConfig getPoker() {
        return this.poker;
    }

    public final SearchConfig getSearch() {
        return this.search;
    }

    /**
     * Returns the raw string; no format check is done when it is set.
     */
    public final String getSignalRUrl() {
        return this.signalRUrl;
    }

    public final CrossSellItem getSportsbook() {
        return this.sportsbook;
    }

    public final String getStompSocketUrl() {
        return this.stompSocketUrl;
    }

    /**
     * Returned as a raw string, not mapped to a fixed set of values.
     */
    public final String getToolbarDepositType() {
        return this.toolbarDepositType;
    }

    public final TwoFactorConfig getTwoFactorConfig() {
        return this.twoFactorConfig;
    }

    /**
     * Returns the primitive flag, which is false unless setUseNewAccount(true) was called.
     */
    public final boolean getUseNewAccount() {
        return this.useNewAccount;
    }

    public final WebViewUrls getWebViewRedirects() {
        return this.webViewRedirects;
    }

    public final Map<String, String> getWebViews() {
        return this.webViews;
    }

    /**
     * Returns the boxed flag, which is FALSE by default but null if null was set; unboxing it
     * directly can then throw NullPointerException.
     */
    public final Boolean isLiveDealerSocketEnabled() {
        return this.isLiveDealerSocketEnabled;
    }

    public final void setAccount(MenuGroup menuGroup) {
        this.account = menuGroup;
    }

    /**
     * Stores the caller's map reference, so later changes the caller makes to that map are visible
     * here.
     */
    public final void setActiveBonusBackground(Map<String, String> activeBonusBackground) {
        this.activeBonusBackground = activeBonusBackground;
    }

    public final void setAdditionalScreens(Map<String, ScreenStructure> additionalScreens) {
        this.additionalScreens = additionalScreens;
    }

    public final void setAllGamesCategoryId(String allGamesCategoryId) {
        this.allGamesCategoryId = allGamesCategoryId;
    }

    /**
     * Replaces the whole screen map; callers holding the old map keep seeing the old entries.
     */
    public final void setAppStructure(Map<String, ScreenStructure> appStructure) {
        this.appStructure = appStructure;
    }

    public final void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public final void setChat(Map<String, String> chat) {
        this.chat = chat;
    }

    public final void setDeviceWhitelist(Map<String, String> deviceWhitelist) {
        this.deviceWhitelist = deviceWhitelist;
    }

    public final void setDualCurrency(DualCurrency dualCurrency) {
        this.dualCurrency = dualCurrency;
    }

    public final void setEndpoints(Map<String, String> endpoints) {
        this.endpoints = endpoints;
    }

    /**
     * Replaces the footer map reference outright; entries are not merged with the previous map.
     */
    public final void setFooter(Map<String, String> footer) {
        this.footer = footer;
    }

    public final void setGdpr(GdprEntity gdprEntity) {
        this.gdpr = gdprEntity;
    }

    public final void setGeoLocation(Map<String, String> geoLocation) {
        this.geoLocation = geoLocation;
    }

    public final void setGooglePlayRules(GooglePlayRules googlePlayRules) {
        this.googlePlayRules = googlePlayRules;
    }

    /**
     * Stores the list as given; passing null clears it.
     */
    public final void setGroupProviders(List<GroupProvider> groupProviders) {
        this.groupProviders = groupProviders;
    }

    public final void setHelpDesk(Map<String, String> helpDesk) {
        this.helpDesk = helpDesk;
    }

    public final void setHiddenProd(AppUpdateInfo appUpdateInfo) {
        this.hiddenProd = appUpdateInfo;
    }

    public final void setHomePage(HomePageConfigItem homePageConfigItem) {
        this.homePage = homePageConfigItem;
    }

    /**
     * No range check; any int, including 0 and negatives, is stored.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setSylanoRegistration(SylanoRegistration sylanoRegistration) {
        this.sylanoRegistration = sylanoRegistration;
    }

    public final void setInstructions(InstructionsItem instructionsItem) {
        this.instructions = instructionsItem;
    }

    public final void setJackpotTickers(JackpotTickersConfig jackpotTickersConfig) {
        this.jackpotTickers = jackpotTickersConfig;
    }

    /**
     * Accepts null, which replaces the FALSE default.
     */
    public final void setLiveDealerSocketEnabled(Boolean isLiveDealerSocketEnabled) {
        this.isLiveDealerSocketEnabled = isLiveDealerSocketEnabled;
    }

    public final void setMaintenance(Map<String, String> maintenance) {
        this.maintenance = maintenance;
    }

    public final void setMarket(MarketConfigItem marketConfigItem) {
        this.market = marketConfigItem;
    }

    /**
     * Null is accepted and overrides the FALSE default.
     */
    public final void setNotificationsHub(Boolean notificationsHub) {
        this.notificationsHub = notificationsHub;
    }

    public final void setPoker(PokerConfig pokerConfig) {
        this.poker = pokerConfig;
    }

    public final void setSearch(SearchConfig searchConfig) {
        this.search = searchConfig;
    }

    public final void setSignalRUrl(String signalRUrl) {
        this.signalRUrl = signalRUrl;
    }

    public final void setSportsbook(CrossSellItem crossSellItem) {
        this.sportsbook = crossSellItem;
    }

    public final void setStompSocketUrl(String stompSocketUrl) {
        this.stompSocketUrl = stompSocketUrl;
    }

    public final void setToolbarDepositType(String toolbarDepositType) {
        this.toolbarDepositType = toolbarDepositType;
    }

    public final void setTwoFactorConfig(TwoFactorConfig twoFactorConfig) {
        this.twoFactorConfig = twoFactorConfig;
    }

    public final void setUseNewAccount(boolean useNewAccount) {
        this.useNewAccount = useNewAccount;
    }

    /**
     * Replaces the redirect URLs object; the previous one is dropped, not merged.
     */
    public final void setWebViewRedirects(WebViewUrls webViewUrls) {
        this.webViewRedirects = webViewUrls;
    }

    public final void setWebViews(Map<String, String> webViews) {
        this.webViews = webViews;
    }
}
