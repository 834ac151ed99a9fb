/*
 * Turns a nullable count into a 0/1 flag: null stays null, 1 or more gives 1, and zero or less
 * gives 0, e.g. 3 gives 1.
 */
package fortuna.vegas.android.data.model.retrofit.response;

public abstract class DepositInfoMapper {
    public static final Integer toDepositInfo(Integer value) {
        if (value != null) {
            value.intValue();
            return Integer.valueOf(value.intValue() >= 1 ? 1 : 0);
        }
        return null;
    }
}
