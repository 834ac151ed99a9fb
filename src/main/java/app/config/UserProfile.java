/*
 * Declares one contract through which the rest of the app reads profile, account-state and
 * configuration values, mostly as plain getters that return strings, booleans, numbers, model
 * objects or lists. Some members are lookups keyed by a currency, lobby section, category, page,
 * index, flag or id. Others take Kotlin function objects: the set-prefixed methods accept
 * no-argument Function0 blocks and the preference methods accept Function1 callbacks, so Kotlin
 * lambdas can be passed directly. loadSettings has the Java form of a Kotlin suspend function.
 */
package app.config;

import fortuna.vegas.android.data.model.GooglePlayRules;
import fortuna.vegas.android.data.model.Banner;
import fortuna.vegas.android.data.model.GroupProvider;
import fortuna.vegas.android.data.model.Avatar;
import fortuna.vegas.android.data.model.DualCurrency;
import fortuna.vegas.android.data.model.SearchConfig;
import fortuna.vegas.android.data.model.Widget;
import fortuna.vegas.android.data.model.entity.GdprEntity;
import fortuna.vegas.android.data.model.entity.MenuItem2;
import fortuna.vegas.android.data.model.retrofit.response.BonusType;
import fortuna.vegas.android.presentation.widget.welcomewizard.WelcomeWizardMessage;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

import app.account2.AccountSection;
import app.config3.LobbySection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface UserProfile {
    List<String> getAlerts();

    String getAccountTypeCode();

    String getBirthDate();

    float getBalanceFactor();

    double getConversionRate(String currency);

    boolean isCashierEnabled();

    String getDisplayName();

    DualCurrency getDualCurrency();

    String getEmail();

    /**
     * Boxed Long, so an implementation may return null where no expiry is held; check it before
     * unboxing.
     */
    Long getExpiryTime();

    GooglePlayRules getGooglePlayRules();

    String getFirstName();

    boolean isGuest();

    String getGender();

    String getHomeCurrency();

    String getHostName();

    boolean isIdentVerified();

    String getIban();

    String getJurisdiction();

    String getJackpotCode();

    String getKey();

    String getKeyword();

    SearchConfig getSearch();

    String getLastName();

    /**
     * Takes a no-argument Kotlin block; setAccountRecord, setAccountRef and setAccountState have
     * the same shape.
     */
    void setAccount(Function0 actionCallback);

    /**
     * The callback receives a Boolean and returns Unit, so a Kotlin lambda of type (Boolean) ->
     * Unit fits here.
     */
    void setPreferences(Function1<? super Boolean, kotlin.Unit> function);

    int getAttemptCount();

    List getNotifications();

    Avatar getAvatar();

    String getOccupation();

    GdprEntity getGdprConsent();

    void setAccountRecord(Function0 actionCallback);

    String getQuota();

    String getQueueId();

    String getRegistrationDate();

    boolean isRegistered();

    boolean isSubscribed();

    List<AccountSection> getSessionTokens();

    String getTimezone();

    String getTitle();

    Widget getBalanceFor(LobbySection lobbySection);

    String getUserName();

    String getVipLevel();

    String getVersionName();

    boolean isWalletEnabled();

    String getWebUrl();

    Long getTimestamp();

    String getXpToken();

    String getYearOfBirth();

    boolean isYouthRestricted();

    boolean isZeroLimit();

    double getLimitFor(String key);

    /**
     * Java signature of a Kotlin suspend function: the Continuation resumes the caller, and the
     * returned Object is either the result or the coroutine-suspended marker, so call it from a
     * coroutine or through a coroutine bridge.
     */
    Object loadSettings(Function1 callback, Continuation continuation);

    String getAddress();

    String getAddressLine();

    String getBankName();

    List getBonuses();

    String getBonusCode();

    boolean isConfirmed();

    void updatePreferences(Function1 callback);

    List<Widget> getItemsPage(int page);

    List getDevices();

    String getDeviceId();

    List<Banner> getDepositMethods();

    List<Widget> getGamesByCategory(String categoryId);

    String getExternalId();

    String getEventId();

    boolean isFrozen();

    String getFullName();

    boolean isFreeSpinsEnabled();

    String getGroupId();

    String getGroupName(int index);

    boolean isGdprAccepted();

    String getHash();

    void setAccountRef(Function0 actionCallback);

    String getInitials();

    void setAccountState(Function0 actionCallback);

    String getJurisdictionCode();

    boolean isKycVerified();

    String getKycStatus();

    boolean isLocked();

    List<GroupProvider> getMessages();

    boolean hasPermission(String permission);

    String getNationality();

    String getNickname();

    String getOrigin();

    long getOffsetMillis();

    long getPlayTime();

    String getPhoneNumber();

    String getPostCode();

    String getSocketUrl();

    int getPlayerLevel();

    String getRealName();

    String getRefreshToken();

    String getTransactionLabel(BonusType bonusType);

    boolean hasFlag(int flag);

    boolean isTestAccount();

    boolean isTermsAccepted();

    boolean isUnderage();

    /**
     * Preferences as string key/value pairs; Map.get on an absent key returns null.
     */
    Map<String, String> getPreferencesMap();

    String getLabelFor(int id);

    List<String> getRewards();

    boolean isAvailable();

    /**
     * Boxed Double, so a null result is possible and is distinct from 0.0.
     */
    Double getCreditLimit();

    List<String> getTags();

    String getSessionId();

    boolean isSelfExcluded();

    int getLoyaltyPoints();

    String getStreet();

    String getSecurityQuestion();

    List<MenuItem2> getAccountItems();

    boolean useInAppBrowser();

    String registrationUrl();

    List<WelcomeWizardMessage> getWelcomeMessages();

    /**
     * Runs the block now when the configuration is loaded, otherwise once it has loaded.
     */
    void whenAvailable(Function0<kotlin.Unit> block);
}
