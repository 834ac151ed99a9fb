/*
 * Models one jackpot from a response and turns it into UI objects. toLiveTicker gives every game
 * code a ticker with the amount of the top level, multiplied by the site factor when one is given.
 * toProviderJackpotsItem maps each level through toJackpotUi, passing this jackpot's id and
 * currency along with it.
 */
package fortuna.vegas.android.data.model.retrofit.response

import androidx.annotation.Keep
import app.ui.JackpotProviderUI
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.JackpotTicker

@Keep
data class Jackpot(
    var name : String?,
    var id : String,
    var title : String?,
    var lightImage : String?,
    var darkImage : String?,
    var iconImage : String?,
    var currency : String?,
    var provider : String?,
    var oldCmsProviderId : String?,
    var gameCodes : ArrayList<String> = ArrayList(),
    var jackpotLevels : ArrayList<JackpotLevel> = ArrayList()
) {


       /**
        * The top level is looked up again for each game code, so every ticker gets the same
        * amount. The result is empty when there are no game codes, no levels, or the top level's
        * amount is null.
        */
       fun toLiveTicker(  deviceDatetime: Long?, sportbookSiteFactor : Double?, refreshPrizePoolInMinutesInterval : Long? ) : ArrayList<JackpotTicker> {

         // one ticker per game code, built from the highest jackpot level; skipped when no amount is known
         return   ArrayList( gameCodes.mapNotNull { gameCode ->

                jackpotLevels.maxWithOrNull(JackpotLevelAmountComparator())?.amount?.let { amount ->

                    val iAmount = amount.toDouble()

                    // For example, a top amount of 200 with a site factor of 1.5 gives 300.0, and
                    // a null factor keeps 200.0. deviceDatetime, the factor and the interval are
                    // also passed on unchanged as the newCms fields.
                    JackpotTicker(
                        gameCode,
                        this.provider ?: "newCmsProvider",
                        sportbookSiteFactor?.let { siteFactor ->
                            iAmount * siteFactor
                        } ?: iAmount,
                        step = 0.3,
                        isNewCmsJackpot = true,
                        newCmsStepSpeedMilli = deviceDatetime,
                        newCmsStartPercentage = sportbookSiteFactor,
                        newCmsDurationMins = refreshPrizePoolInMinutesInterval,
                    )
                }
            })
        }

    /**
     * Uses compareValues on amount, so a null amount sorts below any non-null one and two nulls
     * compare equal.
     */
    class JackpotLevelAmountComparator : Comparator<JackpotLevel> {
        override fun compare(left: JackpotLevel?, right : JackpotLevel?): Int {
            return compareValues(left?.amount,right?.amount)
        }
    }

    /**
     * The image falls back from light to dark to icon and is null if all three are missing;
     * showJackpotAmount also sets isNewCmsImage.
     */
    fun toProviderJackpotsItem( showJackpotAmount : Boolean ) : JackpotProviderUI {
        // The false flag and the empty GamesAdapterInfo are the same for every item built here.
        return JackpotProviderUI(
            id,
            title.orEmpty(),
            lightImage ?: darkImage ?: iconImage,
            jackpotLevels.map { jackpotLevel ->
                jackpotLevel.toJackpotUi(this.id, this.currency, showJackpotAmount)
            },
            false,
            GamesAdapterInfo(),
            gameCodes,
            oldCmsProviderId,
            isNewCmsImage = showJackpotAmount
        )
    }
}
