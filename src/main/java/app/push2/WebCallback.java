/*
 * Callback receiving a message string together with a weak reference to its owner.
 */
package app.push2;

import java.lang.ref.WeakReference;

public interface WebCallback {
    void onMessageCallback(String message, WeakReference owner);
}
