/*
 * Singleton request-data placeholder; the private constructor leaves INSTANCE as the only object,
 * and toString returns a fixed name.
 */
package app.request2;

public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public String toString() {
        return "freeze.coil.request.NullRequestData";
    }

    private NullRequestData() {
    }
}
