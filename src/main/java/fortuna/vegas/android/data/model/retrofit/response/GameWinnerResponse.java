/*
 * XML response model for a jackpot winner, mapped by Simple XML from one amounts element and the
 * attributes game, gameGroup, local, timestamp and winc. toLocalTicker turns it into a
 * JackpotTicker by taking the first amount, advancing it by the time since the timestamp, and
 * filling in fixed fields.
 */
package fortuna.vegas.android.data.model.retrofit.response;

import fortuna.vegas.android.data.model.JackpotTicker;
import app.loginstate.AppExtensionsKt;

import java.util.List;

public final class GameWinnerResponse {
    public static final int $stable = 8;

    @org.simpleframework.xml.Element
    private JackpotAmounts amountList;

    @org.simpleframework.xml.Attribute
    private String game;

    @org.simpleframework.xml.Attribute
    private String gameGroup;

    @org.simpleframework.xml.Attribute
    private String local;

    @org.simpleframework.xml.Attribute
    private long timestamp;

    @org.simpleframework.xml.Attribute
    private String winc;

    public final JackpotAmounts getAmountList() {
        return this.amountList;
    }

    public final String getGame() {
        return this.game;
    }

    public final String getGameGroup() {
        return this.gameGroup;
    }

    public final String getLocal() {
        return this.local;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getWinc() {
        return this.winc;
    }

    /**
     * Missing amounts at any level give value 0 and step 0.3; e.g. an advanced amount of 1200.5
     * with step 0 gets step 0.3, while a value of 0 with step 0 keeps step 0.
     */
    public final JackpotTicker toLocalTicker() {
        JackpotAmounts jackpotAmounts = this.amountList;
        List<JackpotAmount> amounts = jackpotAmounts != null ? jackpotAmounts.getJackpotAmounts() : null;
        // Only the first amount of the list is used; an empty list behaves like no list.
        JackpotAmount jackpotAmount = amounts != null ? (JackpotAmount) kotlin.collections.CollectionsKt.firstOrNull(amounts) : null;
        JackpotAmount advanceValueByElapsed = AppExtensionsKt.advanceValueByElapsed(jackpotAmount, this.timestamp);
        double value = advanceValueByElapsed != null ? advanceValueByElapsed.getValue() : 0.0d;
        double step = advanceValueByElapsed != null ? advanceValueByElapsed.getStep() : 0.3d;
        // A non-zero value without a step still needs to tick
        if (step == 0.0d && value != 0.0d) {
            step = 0.3d;
        }
        double tickerStep = step;
        String str = this.game;
        if (str == null) {
            str = "";
        }
        // A null game becomes an empty name; the provider label is fixed and the remaining fields
        // are passed as false, 0 and nulls.
        return new JackpotTicker(str, "playtech", value, tickerStep, false, 0L, null, null, null);
    }

    public final void setAmountList(JackpotAmounts jackpotAmounts) {
        this.amountList = jackpotAmounts;
    }

    public final void setGame(String game) {
        this.game = game;
    }

    public final void setGameGroup(String gameGroup) {
        this.gameGroup = gameGroup;
    }

    public final void setLocal(String local) {
        this.local = local;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setWinc(String winc) {
        this.winc = winc;
    }
}
