/*
 * Checks playing a game from its details sheet, opened by a games deep link. It covers the launch
 * URL, how the game's web view client routes the game page's links, the recent and favourite games
 * on the Moje hry tab, and the demo for guests. detailsLoggedIn logs in and opens a sheet, and
 * play starts the game activity, whose VegasWebViews webViews() lists. The stub records plays and
 * favourites, so later screens and a fresh MainActivity from startMain read them back from it.
 * myGames reads the game codes shown by one named widget of the tab.
 */
package fortuna.vegas.android.presentation.games

import android.content.Intent
import android.net.Uri
import android.view.View
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.gameCodes
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.presentation.webview.VegasWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A game from its details sheet: launch in the web view, its page's links, favourites and the games played (stub player jan.novak). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class GamePlayTest {

    /** Logs jan.novak in and opens the details sheet of [code] by its link. */
    private fun AppRun.detailsLoggedIn(code: String): MainActivity {
        val main = logIn("jan.novak", "Heslo2024")
        assertTrue(runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://games/$code"))
        // The sheet counts as open once its Play text is shown.
        assertTrue(runUntil { "Play" in AppRun.texts(main) })
        return main
    }

    private fun PlayGameActivity.webViews() = window.decorView.tree().filterIsInstance<VegasWebView>()

    /** The game codes of the widget [kind] on the "Moje hry" tab. */
    private fun MainActivity.myGames(kind: String): List<String?> =
        window.decorView.tree().firstOrNull { it.isShown && it.javaClass.simpleName == kind }?.tree()?.filter { it.isShown }?.gameCodes().orEmpty()

    /**
     * The tab is chosen by its title rather than its position; first throws if no item is titled
     * Moje hry.
     */
    private fun MainActivity.openMyGames() = AppRun.openTab(this, (0 until binding.tabBar.menu.size()).first { binding.tabBar.menu.getItem(it).title == "Moje hry" })

    @Test
    fun playOpensTheGameFromTheStubsTemplateAndThePlayedGameLeadsMyGames() = AppRun().use { run ->
        val main = run.detailsLoggedIn("golden_reels")
        assertTrue(AppRun.texts(main).containsAll(listOf("Golden Reels", "AURORA PLAY", "Max bet: 500 Kč", "PLAY FOR FUN")))
        // Before: the stub's one played game, and the games of its collection suggested for it.
        AppRun.dialogs(main).forEach { it.dismiss() }
        main.openMyGames()
        // Before anything is played, the stub's history holds exactly one game.
        assertTrue(run.runUntil { main.myGames("RecentGamesView") == listOf("pharaohs_lantern") })
        assertTrue(run.runUntil { "Protože jste hráli \"Starověký Egypt\"" in AppRun.texts(main) })
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://games/golden_reels"))
        assertTrue(run.runUntil { "Play" in AppRun.texts(main) })
        val game = run.play(main)
        val url = shadowOf(game.webViews().single()).lastLoadedUrl
        // The URL is the stub's play template with the game's code and the session token; \d+
        // covers the session-specific suffix.
        assertTrue(url, Regex("https://games\\.operator\\.example/play/golden_reels\\?token=jan\\.novak-\\d+").matches(url))
        // The page loads from the stub, which records the play.
        assertTrue(run.pageLinks(url).isNotEmpty())
        // A new MainActivity loads the recent games again, now with the game just played first.
        val next = run.startMain()
        next.openMyGames()
        assertTrue(run.runUntil { next.myGames("RecentGamesView") == listOf("golden_reels", "pharaohs_lantern") })
    }

    @Test
    fun playForFunOpensTheDemoWithoutLogin() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://games/cherry_blaze")))
        assertTrue(run.runUntil { "PLAY FOR FUN" in AppRun.texts(main) })
        AppRun.click(main, "PLAY FOR FUN")
        assertTrue(run.runUntil { run.startedActivity()?.component?.className == PlayGameActivity::class.java.name })
        // The demo URL reaches the game activity in its url_param extra.
        assertEquals("https://demo.operator.example/play/cherry_blaze", run.startedActivity()!!.getStringExtra("url_param"))
    }

    @Test
    fun theGamePagesLinksRouteAsTheGameWebViewSays() = AppRun().use { run ->
        val main = run.detailsLoggedIn("golden_reels")
        val game = run.play(main)
        val web = game.webViews().single()
        val links = run.pageLinks(shadowOf(web).lastLoadedUrl)
        val client = web.vegasWebViewClient!!
        // tap hands the first page link containing [link] to the client as if tapped, then lets
        // the app run briefly so any load or started activity completes.
        fun tap(link: String) = client.shouldOverrideUrlLoading(web, links.first { link in it }).also { run.runUntil(500) { false } }
        val app = shadowOf(game.application)
        // [gamecode] is the game's own code, loaded in place.
        tap("gamecode=")
        // The gamecode link is loaded in the same web view, with the game's own code filled in.
        assertEquals("https://games.operator.example/play/golden_reels?gamecode=golden_reels", shadowOf(web).lastLoadedUrl)
        tap(".pdf")
        // A .pdf link starts the PDF viewer activity instead of loading in the web view.
        assertEquals("com.rajat.pdfviewer.PdfViewerActivity", app.nextStartedActivity.component?.className)
        tap("sms:")
        app.nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("smsto:+420600000000", it.dataString)
            // The SMS body carries the game's code.
            assertEquals("golden_reels", it.getStringExtra("sms_body"))
        }
        // The cashier's deposit page of the stub loads in the game's web view.
        tap("native-navigation=deposit")
        assertTrue(run.runUntil { shadowOf(web).lastLoadedUrl.startsWith("https://www.operator.example/pokladna/vklad?token=jan.novak-") })
        // closepage=1 finishes the game activity.
        tap("closepage=1")
        assertTrue(game.isFinishing)
        // Quick deposit opens over a new game: its page in an overlay, the game's page cleared.
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://games/golden_reels"))
        assertTrue(run.runUntil { "Play" in AppRun.texts(main) })
        val next = run.play(main)
        val nextWeb = next.webViews().single()
        // links still holds the first game page's links, reused because the new game is served the
        // same page.
        nextWeb.vegasWebViewClient!!.shouldOverrideUrlLoading(nextWeb, links.first { "quickdeposit" in it })
        assertTrue(run.runUntil { next.webViews().size == 2 })
        // The game's own web view is cleared to about:blank while the quick deposit page opens in
        // a second web view.
        assertEquals("about:blank", shadowOf(nextWeb).lastLoadedUrl)
        assertTrue(next.webViews().any { shadowOf(it).lastLoadedUrl.startsWith("https://www.operator.example/pokladna/rychly-vklad?token=") })
        // Logging out everywhere ends the session here too.
        nextWeb.vegasWebViewClient!!.shouldOverrideUrlLoading(nextWeb, links.first { "logoutall" in it })
        // Logout also ends the session in the main activity: the login text returns and the
        // balance text disappears.
        assertTrue(run.runUntil { "Přihlásit se" in AppRun.texts(main) && "1,500 Kč" !in AppRun.texts(main) })
    }

    @Test
    fun theHeartKeepsAFavouriteOnTheStubAndTheNextStartShowsIt() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        // The login brings the player's favourites from the stub.
        main.openMyGames()
        assertTrue(run.runUntil { main.myGames("FavoriteGamesView") == listOf("cherry_blaze") })
        // The heart is the view with ViewIds.videoLogoImage in the last dialog, which is the
        // game's sheet.
        val heart = { activity: MainActivity -> AppRun.dialogs(activity).last().requireView().findViewById<View>(ViewIds.videoLogoImage) }
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://games/golden_reels"))
        assertTrue(run.runUntil { "Play" in AppRun.texts(main) })
        heart(main).performClick()
        // The stub keeps favourites by game id, with the newly added one placed before the
        // existing one; the JSON is compared as text.
        assertTrue(run.runUntil { run.player("jan.novak")["favourites"].toString() == "[\"g-1002\",\"g-1001\"]" })
        // The local list follows the stub's answer; the tab under the sheet shows it.
        assertTrue(run.runUntil { main.myGames("FavoriteGamesView") == listOf("cherry_blaze", "golden_reels") })
        AppRun.dialogs(main).forEach { it.dismiss() }
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://favourites"))
        // The favourites link opens the games list, which must show the same two games.
        assertTrue(main.myGames("FavoriteGamesView").toString(), run.runUntil { main.shows(ViewIds.GAMES_LIST) && main.myGames("FavoriteGamesView") == listOf("cherry_blaze", "golden_reels") })
        // After a new start the game is still a favourite, so the heart's second tap removes it on the stub.
        val next = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://games/golden_reels")))
        assertTrue(run.runUntil { "Play" in AppRun.texts(next) })
        heart(next).performClick()
        // Only the earlier favourite remains on the stub.
        assertTrue(run.runUntil { run.player("jan.novak")["favourites"].toString() == "[\"g-1002\"]" })
    }
}
