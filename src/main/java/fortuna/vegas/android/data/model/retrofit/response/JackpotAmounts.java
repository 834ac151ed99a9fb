/*
 * Wraps the JackpotAmount entries read from one XML element list; the getter and setter pass the
 * list reference through unchanged.
 */
package fortuna.vegas.android.data.model.retrofit.response;

import java.util.List;

public final class JackpotAmounts {
    public static final int $stable = 8;

    @org.simpleframework.xml.ElementList
    private List<JackpotAmount> jackpotAmounts;

    public final List<JackpotAmount> getJackpotAmounts() {
        return this.jackpotAmounts;
    }

    public final void setJackpotAmounts(List<JackpotAmount> jackpotAmounts) {
        this.jackpotAmounts = jackpotAmounts;
    }
}
