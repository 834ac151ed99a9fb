/*
 * Callback interface whose single method receives the SortOrder carried by an update.
 */
package listeners;

import app.config3.SortOrder;

public interface UpdateListener {
    void onUpdate(SortOrder sortOrder);
}
