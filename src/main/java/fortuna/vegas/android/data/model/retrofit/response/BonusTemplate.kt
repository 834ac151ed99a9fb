/*
 * Holds a gaming context, constructed by default when none is given.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class BonusTemplate(
    var gamingContext: GamingContext = GamingContext()
)
