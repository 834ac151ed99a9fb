/*
 * Callback contract that reports a selected index and min/max range changes with a scroll flag.
 */
package app.callback3;

public interface RangeListener {
    void onIndexSelected(int index);

    void onRangeChanged(int min, int max, boolean scroll);
}
