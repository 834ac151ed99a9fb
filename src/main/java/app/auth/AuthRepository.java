package app.auth;

import androidx.lifecycle.d0_2;

import fortuna.vegas.android.data.model.TemporaryToken;

import fortuna.vegas.android.data.model.retrofit.response.error.LoginErrorResponse;

import java.util.ArrayList;

import app.request.InitiateDocumentBody;
import app.request.LoginBody;

import fs.d_2;

import data.RequestData;

public interface AuthRepository {

    // Default-argument bridges: a set bit in the mask means the argument falls back to its default.
    abstract class AuthRepositoryDefaults{
        /**
         * Bit 1 of the mask replaces timerListener with null. Any non-null superCall always throws
         * before delegating.
         */
        public static Object keepAlive(AuthRepository authRepository,TimerListener timerListener,d_2 c,int mask,Object superCall)
        {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: keepALive");
            }
            return authRepository.keepAlive((mask & 1) != 0 ? null : timerListener, c);
        }
        /**
         * Bit 1 of the mask makes z false. The continuation is always passed through unchanged.
         */
        public static Object logout(AuthRepository authRepository,boolean z,d_2 c,int mask,Object superCall)
        {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            }
            return authRepository.logout((mask & 1) != 0 ? false : z, c);
        }
        /**
         * Bit 1 of the mask makes z false. Any non-null superCall always throws.
         */
        public static Object clearClient(AuthRepository authRepository, boolean z, d_2 continuation, int mask, Object superCall)
        {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: clearClient");
            }
            return authRepository.clearClient((mask & 1) != 0 ? false : z, continuation);
        }
        /**
         * Bit 1 of the mask makes z false before delegating to doAfterLogout.
         */
        public static Object doAfterLogout(AuthRepository authRepository,boolean z,d_2 c,int mask,Object superCall)
        {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doAfterLogout");
            }
            return authRepository.doAfterLogout((mask & 1) != 0 ? false : z, c);
        }
        /**
         * Bit 1 of the mask replaces loginCallback with null before delegating.
         */
        public static Object doAfterLogin(AuthRepository authRepository,LoginCallback loginCallback,d_2 c,int mask,Object superCall)
        {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doAfterLogin");
            }
            return authRepository.doAfterLogin((mask & 1) != 0 ? null : loginCallback, c);
        }
        /**
         * Only bit 4 is checked, so it nulls the third argument, loginCallback. loginBody and z
         * are always passed as given, so a mask of 1 or 2 has no effect here.
         */
        public static Object login(AuthRepository authRepository,LoginBody loginBody, boolean z, LoginCallback loginCallback, d_2 continuation, int mask, Object superCall)
        {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
            }
            return authRepository.login(loginBody, z, (mask & 4) != 0 ? null : loginCallback, continuation);
        }
        /**
         * Bits are checked independently: mask 1 nulls loginCallback, mask 2 nulls timerListener,
         * and mask 3 nulls both.
         */
        public static Object refreshClientStatus(AuthRepository authRepository,LoginCallback loginCallback,TimerListener timerListener,d_2 c,int mask,Object superCall)
        {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshClientStatus");
            }
            return authRepository.refreshClientStatus((mask & 1) != 0 ? null : loginCallback, (mask & 2) != 0 ? null : timerListener, c);
        }
    }

    /**
     * onStart and onStop have no-op defaults in TimerListenerDefaults; onTimer has no default.
     */
    public interface TimerListener {
        void onStart();

        Object onTimer(d_2 continuation);

        void onStop();

        // Empty default bodies for onStart and onStop.
        abstract class TimerListenerDefaults {
            public static void onStart(TimerListener timerListener) {
            }

            public static void onStop(TimerListener timerListener) {
            }
        }
    }

    public interface LoginCallback {
        void onCancel();

        void onComplete();

        void onItems(ArrayList arrayList);

        void onLoginSuccess(LoginBody loginBody, boolean z);

        void onMessage(String str);

        // Default-argument bridges: a set bit in the mask passes null instead of the argument.
        abstract class LoginCallbackDefaults {
            /**
             * Bit 1 of the mask passes null instead of loginErrorResponse, so loginFailed must
             * accept null.
             */
            public static void loginFailed(LoginCallback loginCallback, LoginErrorResponse loginErrorResponse, int mask, Object superCall) {
                if (superCall != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginFailed");
                }
                loginCallback.loginFailed((mask & 1) != 0 ? null : loginErrorResponse);
            }

            /**
             * Only bit 2 is checked: the int is always passed, and str becomes null when the bit
             * is set.
             */
            public static void twoFactorResponse(LoginCallback loginCallback, int i, String str, int mask, Object superCall) {
                if (superCall != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: twoFactorResponse");
                }
                loginCallback.twoFactorResponse(i, (mask & 2) != 0 ? null : str);
            }
        }

        /**
         * Can receive null when called through the defaults bridge with mask bit 1.
         */
        void loginFailed(LoginErrorResponse loginErrorResponse);

        /**
         * str can be null when called through the defaults bridge with mask bit 2.
         */
        void twoFactorResponse(int i, String str);

    }

    enum TimerAction {
        START_TIMER,
        STOP_TIMER;

        /**
         * Built once at class load from values(), in declaration order.
         */
        private static final hs.a_2 lookup = hs.b_2.a(values());
    }

    void clearSession();

    Object clearClient(boolean z, d_2 continuation);

    Object doAfterLogin(LoginCallback loginCallback, d_2 continuation);

    Object doAfterLogout(boolean z, d_2 continuation);

    Object fetchProfile(d_2 continuation);

    d0_2 getBalanceState();

    /**
     * Returns a boxed Long, so callers must handle null before unboxing.
     */
    Long getCustomerId();

    d0_2 getLoginState();

    LoginBody getLoginType();

    String getToken();

    boolean isLoggedIn();

    Object keepAlive(TimerListener timerListener, d_2 continuation);

    Object login(LoginBody loginBody, boolean z, LoginCallback loginCallback, d_2 continuation);

    Object logout(boolean z, d_2 continuation);

    Object refreshBalance(d_2 continuation);

    Object refreshClientStatus(LoginCallback loginCallback, TimerListener timerListener, d_2 continuation);

    Object sendRequest(RequestData requestData, LoginCallback loginCallback, d_2 continuation);

    void setRememberMe(boolean z);

    void setTemporaryToken(TemporaryToken temporaryToken, TimerListener timerListener);

    void startSession();

    void stopSession();

    void updateBalance(double balance);

    Object updateProfile(InitiateDocumentBody initiateDocumentBody, d_2 continuation);
}
