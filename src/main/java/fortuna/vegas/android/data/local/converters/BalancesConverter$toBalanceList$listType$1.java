/*
 * Subclasses Gson's TypeToken to capture the generic type List<Object>, which erasure would
 * otherwise lose, so Gson can deserialize a JSON array into a list.
 */
package fortuna.vegas.android.data.local.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BalancesConverter$toBalanceList$listType$1 extends TypeToken<List<Object>> {
    BalancesConverter$toBalanceList$listType$1() {
    }
}
