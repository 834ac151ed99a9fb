/*
 * Holds a mutable list of selected game strings, starting empty.
 */
package fortuna.vegas.android.data.model.retrofit.response

import java.util.ArrayList

data class GamingContext(
    var selectedGames: ArrayList<String> = ArrayList()
)
