/*
 * Maps one casino's XML block with Simple XML: scalar attributes for the casino, currency, info
 * text, start timestamp and an interval, plus a nested WinnerItem element and a list of
 * GameWinnerResponse entries. Getters and setters expose the fields directly.
 */
package fortuna.vegas.android.data.model.retrofit.response;

import java.util.List;

public final class CasinoInfo {
    public static final int $stable = 8;

    @org.simpleframework.xml.Attribute
    private String casino;

    /**
     * Marked Element, so it is read from a child element rather than from an attribute.
     */
    @org.simpleframework.xml.Element
    private WinnerItem casinoData;

    @org.simpleframework.xml.Attribute
    private String currency;

    /**
     * Long interval read from an attribute; it stays -1 until a value is written.
     */
    @org.simpleframework.xml.Attribute
    private long execInterval;

    /**
     * Read from an element list; each child becomes one GameWinnerResponse.
     */
    @org.simpleframework.xml.ElementList
    private List<GameWinnerResponse> gameData;

    @org.simpleframework.xml.Attribute
    private String info;

    /**
     * Kept as the raw attribute text, not parsed into a time.
     */
    @org.simpleframework.xml.Attribute
    private String startTimestamp;

    public CasinoInfo() {
        // -1 marks that no interval has been set yet; without this line the field would start at
        // 0.
        this.execInterval = -1L;
    }

    public final String getCasino() {
        return this.casino;
    }

    public final WinnerItem getCasinoData() {
        return this.casinoData;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final long getExecInterval() {
        return this.execInterval;
    }

    public final List<GameWinnerResponse> getGameData() {
        return this.gameData;
    }

    public final String getInfo() {
        return this.info;
    }

    public final String getStartTimestamp() {
        return this.startTimestamp;
    }

    public final void setCasino(String casino) {
        this.casino = casino;
    }

    public final void setCasinoData(WinnerItem winnerItem) {
        this.casinoData = winnerItem;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setExecInterval(long execInterval) {
        this.execInterval = execInterval;
    }

    public final void setGameData(List<GameWinnerResponse> gameData) {
        this.gameData = gameData;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
