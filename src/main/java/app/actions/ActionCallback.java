/*
 * Callback pair reporting whether a user cancelled or confirmed an action.
 */
package app.actions;

public interface ActionCallback {
    void onCancelled();

    void onConfirmed();
}
