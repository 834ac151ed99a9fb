/*
 * Login providers with numeric codes: INTERNAL is 100 and GOOGLE is 200.
 */
package app.resources2;

public enum LoginProvider {
    INTERNAL(100),
    GOOGLE(200);

    private final int code;

    LoginProvider(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
