/*
 * Defines the session storage contract (tokens, user, session id and data) and exposes shared key
 * constants through DEFAULTS, the single SessionConstants instance.
 */
package app.session;

import fortuna.vegas.android.data.model.TemporaryToken;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public interface SessionStore {
    public static final SessionConstants DEFAULTS = SessionConstants.INSTANCE;

    /**
     * The private constructor keeps INSTANCE the only object.
     */
    public static final class SessionConstants {
        private static final String SESSION_START = "sessionStart";
        static final SessionConstants INSTANCE = new SessionConstants();
        /**
         * Names the stored values treated as session keys; getSessionKeys returns this same list
         * instance on every call.
         */
        private static final List<String> SESSION_KEYS = CollectionsKt.listOf(new String[]{"auth_token", "SESSION", "pt-tmp"});

        private SessionConstants() {
        }

        public final List<String> getSessionKeys() {
            return SESSION_KEYS;
        }

        public final String getSessionStartKey() {
            return SESSION_START;
        }
    }

    void clearAll();

    void clearSession();

    Long getSessionId();

    Map<String, Object> getSessionData();

    TemporaryToken getUser();

    void setSessionId(Long sessionId);

    void setTokens(List<String> tokens);

    void setUser(TemporaryToken temporaryToken);
}
