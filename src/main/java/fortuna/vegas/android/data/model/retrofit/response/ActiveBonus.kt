/*
 * Holds one active bonus: its identifiers, play type, free-spin counts, selected games, and
 * wagering and golden-chips details.
 */
package fortuna.vegas.android.data.model.retrofit.response

import java.util.ArrayList

data class ActiveBonus(
    var remoteBonusId: String? = null,
    var bonusInstanceCode: String? = null,
    var playType: BonusType? = null,
    var bonusType: String? = null,
    var marketingName: String? = null,
    var freeSpinsCount: Int = 0,
    val freeSpinsCountRemaining: Int = 0,
    var selectedGames: ArrayList<String>? = null,
    var initialWagering: Wagering? = Wagering(),
    var wagering: Wagering? = Wagering(),
    var goldenChips: GoldenChips? = GoldenChips()
)
