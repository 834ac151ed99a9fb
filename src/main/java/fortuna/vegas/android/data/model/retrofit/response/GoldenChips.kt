/*
 * Holds two chip counts, each null until the response sets it.
 */
package fortuna.vegas.android.data.model.retrofit.response

import androidx.annotation.Keep

@Keep
data class GoldenChips(
    var goldenChipsCount : Int?=null,
    var goldenChipsCountRemaining : Int?= null
)
