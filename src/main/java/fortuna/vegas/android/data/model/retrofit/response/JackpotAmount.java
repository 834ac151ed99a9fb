/*
 * Maps one jackpot amount XML element with Simple XML: its text content is the numeric amount, and
 * its attributes give the currency, step, instance code, position, sign, wins and guaranteed hit
 * amount. Plain getters and setters expose each field.
 */
package fortuna.vegas.android.data.model.retrofit.response;

public final class JackpotAmount {
    public static final int $stable = 8;

    @org.simpleframework.xml.Attribute
    private String currency;

    /**
     * Held as a string, unlike value and step, so it is not parsed as a number.
     */
    @org.simpleframework.xml.Attribute
    private String guaranteedHitAmount;

    @org.simpleframework.xml.Attribute
    private String instanceCode;

    @org.simpleframework.xml.Attribute
    private String pos;

    @org.simpleframework.xml.Attribute
    private String sign;

    /**
     * Parsed from the attribute text as a double; 0.0 until set.
     */
    @org.simpleframework.xml.Attribute
    private double step;

    /**
     * Marked Text, so the element's own text content is parsed as a double here. Simple XML does
     * not let a class that maps text also map child elements, so this type carries only
     * attributes.
     */
    @org.simpleframework.xml.Text
    private double value;

    @org.simpleframework.xml.Attribute
    private String wins;

    public final String getCurrency() {
        return this.currency;
    }

    public final String getGuaranteedHitAmount() {
        return this.guaranteedHitAmount;
    }

    public final String getInstanceCode() {
        return this.instanceCode;
    }

    public final String getPos() {
        return this.pos;
    }

    public final String getSign() {
        return this.sign;
    }

    public final double getStep() {
        return this.step;
    }

    public final double getValue() {
        return this.value;
    }

    public final String getWins() {
        return this.wins;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setGuaranteedHitAmount(String guaranteedHitAmount) {
        this.guaranteedHitAmount = guaranteedHitAmount;
    }

    public final void setInstanceCode(String instanceCode) {
        this.instanceCode = instanceCode;
    }

    public final void setPos(String pos) {
        this.pos = pos;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setStep(double step) {
        this.step = step;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    public final void setWins(String wins) {
        this.wins = wins;
    }
}
