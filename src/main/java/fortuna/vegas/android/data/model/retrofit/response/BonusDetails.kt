/*
 * Pairs an optional Bonus with a BonusTemplate, each defaulting to a fresh empty instance.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class BonusDetails(
    var bonus: Bonus? = Bonus(),
    var bonusTemplate: BonusTemplate = BonusTemplate()
)
