/*
 * A listener with two hooks: onValue receives a string value, and onDone signals completion.
 */
package app.callback2;

public interface Callback {
    void onValue(String value);

    void onDone();
}
