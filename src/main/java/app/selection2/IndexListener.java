/*
 * Callback notified with the index of a selected item.
 */
package app.selection2;

public interface IndexListener {
    void onSelected(int index);
}
