package fortuna.vegas.android.presentation.bonus

import fortuna.vegas.android.AppRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bonuses a player is offered, from the login on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class BonusTest {

    @Test
    fun theLoginShowsTheOfferedBonusesAndTheStubKeepsEachChoice() = AppRun().use { run ->
        val main = run.logIn("tomas.horak", "Bonus2024")
        // Two offers, one page each; the first is accepted, then the second declined.
        assertTrue(AppRun.texts(main).toString(), run.runUntil { AppRun.dialogs(main).any { it is BonusDialog } && "50 volných otoček na Golden Reels" in AppRun.texts(main) })
        AppRun.click(main, "Accept")
        assertTrue(AppRun.texts(main).toString(), run.runUntil { "Bonus 100 % k dalšímu vkladu" in AppRun.texts(main) && run.offers() == listOf("accepted", "offered") })
        AppRun.click(main, "Decline")
        assertTrue(run.runUntil { run.offers() == listOf("accepted", "declined") && AppRun.dialogs(main).none { it is BonusDialog } })
    }

    private fun AppRun.offers() = player("tomas.horak")["bonusOffers"].asJsonArray.map { it.asJsonObject["status"].asString }
}
