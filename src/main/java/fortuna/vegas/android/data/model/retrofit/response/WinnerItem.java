/*
 * XML model of one winner entry whose element and attributes are all optional, so any getter may
 * return null when the XML leaves that part out.
 */
package fortuna.vegas.android.data.model.retrofit.response;

public final class WinnerItem {
    public static final int $stable = 8;

    @org.simpleframework.xml.Element(required = false)
    private JackpotAmounts amountList;

    @org.simpleframework.xml.Attribute(required = false)
    private String casino;

    /**
     * Kept as the raw attribute text, unlike the numeric timestamp in GameWinnerResponse.
     */
    @org.simpleframework.xml.Attribute(required = false)
    private String timestamp;

    @org.simpleframework.xml.Attribute(required = false)
    private String winc;

    public final JackpotAmounts getAmountList() {
        return this.amountList;
    }

    public final String getCasino() {
        return this.casino;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final String getWinc() {
        return this.winc;
    }

    public final void setAmountList(JackpotAmounts jackpotAmounts) {
        this.amountList = jackpotAmounts;
    }

    public final void setCasino(String casino) {
        this.casino = casino;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setWinc(String winc) {
        this.winc = winc;
    }
}
