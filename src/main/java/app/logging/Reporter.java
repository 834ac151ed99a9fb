/*
 * Receives error messages and category/action/label events from whoever holds an implementation.
 */
package app.logging;

public interface Reporter {
    void onError(String message);

    void onEvent(String category, String action, String label);
}
