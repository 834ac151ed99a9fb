/*
 * Holds the optional fields of one bonus from a response; every property is nullable and defaults
 * to null.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class Bonus(
    var bonusInstanceCode: String? = null,
    var freeSpinsCount: Int? = null,
    var marketingName: String? = null,
    var playType: BonusType? = null,
    var remoteBonusId: String? = null,
    var templateCode: String? = null,
    var wagerType: String? = null
)
