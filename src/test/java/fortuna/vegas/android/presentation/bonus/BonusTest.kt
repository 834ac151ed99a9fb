/*
 * Checks the bonus offers a stub player receives at login and the bonuses shown on the My Games
 * tab. Both tests log in as the stub's bonus player and wait for a BonusDialog. The first steps
 * through the two offers and reads their status back from the stub's player record through
 * offers(). The second dismisses the dialogs, opens tab 3 and checks the bonus widgets, the bonus
 * details screen and the bonus's info page.
 */
package fortuna.vegas.android.presentation.bonus

import android.webkit.WebView
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // Also once the login has closed, which shows again a dialog brought up above it.
        assertTrue(AppRun.texts(main).toString(), run.runUntil { "Bonus 100 % k dalšímu vkladu" in AppRun.texts(main) && run.offers() == listOf("accepted", "offered") && runCatching { main.navController.getBackStackEntry(ViewIds.LOGIN) }.isFailure })
        AppRun.click(main, "Decline")
        assertTrue(run.runUntil { run.offers() == listOf("accepted", "declined") && AppRun.dialogs(main).none { it is BonusDialog } })
    }

    @Test
    fun theMyGamesTabListsThePlayersBonusesWithTheirGamesAndPages() = AppRun().use { run ->
        val main = run.logIn("tomas.horak", "Bonus2024")
        assertTrue(run.runUntil { AppRun.dialogs(main).any { it is BonusDialog } })
        // Dismissing every dialog clears the offers so the tab underneath can be tapped.
        AppRun.dialogs(main).forEach { it.dismiss() }
        AppRun.openTab(main, 3)
        // The active bonus (12 of 20 free spins left) and the free spins' games.
        assertTrue(AppRun.widgets(main).toString(), run.runUntil { AppRun.widgets(main).any { it.startsWith("RalriRoView [Volné otočky, Play, Info") } && AppRun.widgets(main).any { it.startsWith("BonusesWidget [Free spiny, All bonuses, Jackpot") } })
        AppRun.click(main, "Play")
        assertTrue(run.runUntil { main.shows(ViewIds.BONUS_DETAILS) && AppRun.texts(main).any { it.endsWith(" 2") } })
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.runUntil { "Info" in AppRun.texts(main) })
        AppRun.click(main, "Info")
        assertTrue(run.runUntil { main.window.decorView.tree().filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl == "https://www.operator.example/akce/bonus/FS-77" } })
    }

    /**
     * Each offer's status comes from the stub's player record in the stub's order; a player
     * without bonusOffers makes this throw.
     */
    private fun AppRun.offers() = player("tomas.horak")["bonusOffers"].asJsonArray.map { it.asJsonObject["status"].asString }
}
