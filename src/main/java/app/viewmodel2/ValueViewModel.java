/*
 * A ViewModel holding two int values behind plain getters and setters, kept for as long as the
 * ViewModel itself is retained.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

public class ValueViewModel extends ViewModel {
    /**
     * Both fields default to 0 until their setter runs.
     */
    private int firstValue;
    private int secondValue;

    public final int getFirstValue() {
        return this.firstValue;
    }

    public final int getSecondValue() {
        return this.secondValue;
    }

    public final void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public final void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }
}
