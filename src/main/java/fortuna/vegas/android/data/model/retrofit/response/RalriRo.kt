/*
 * Wraps a nullable list of active bonuses, empty by default.
 */
package fortuna.vegas.android.data.model.retrofit.response

import java.util.ArrayList

data class RalriRo(var bonuses: ArrayList<ActiveBonus>? = arrayListOf())
