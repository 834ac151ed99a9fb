package fortuna.vegas.android.presentation.main

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.presentation.games.GamesAdapter
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The catalogue's screens, reached by deep links and from the lobby: providers, collections, categories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CatalogueScreensTest {

    /** The game codes of the game lists on screen, in their order. */
    private fun MainActivity.games(): List<String?> = window.decorView.tree().filterIsInstance<RecyclerView>()
        .filter { it.isShown }.mapNotNull { it.adapter as? GamesAdapter }.flatMap { it.games }.map { it.gameCode }

    /** The rows of the list on screen. */
    private fun MainActivity.shownRows(): Int? = window.decorView.tree().filterIsInstance<RecyclerView>().singleOrNull { it.isShown }?.childCount

    @Test
    fun aCategorysSeeAllListsItsGamesInTheSortOrderChosen() = AppRun().use { run ->
        val main = run.startMain()
        assertTrue(run.runUntil { "Automaty" in AppRun.texts(main) })
        AppRun.click(main, "Zobrazit vše")
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.CATEGORY_GAMES })
        val slots = setOf("golden_reels", "cherry_blaze", "pharaohs_lantern", "desert_scarab", "lucky_sevens_deluxe")
        assertTrue(main.games().toString(), run.runUntil { main.games().toSet() == slots })
        AppRun.click(main, "Sort by")
        assertTrue(run.runUntil { "A to Z" in AppRun.texts(main) })
        AppRun.click(main, "A to Z")
        assertTrue(main.games().toString(), run.runUntil {
            main.games() == listOf("cherry_blaze", "desert_scarab", "golden_reels", "lucky_sevens_deluxe", "pharaohs_lantern")
        })
        // The only new game leads when the newest come first.
        AppRun.click(main, "A to Z")
        assertTrue(run.runUntil { "Newest" in AppRun.texts(main) })
        AppRun.click(main, "Newest")
        assertTrue(main.games().toString(), run.runUntil { main.games().firstOrNull() == "pharaohs_lantern" && main.games().toSet() == slots })
    }

    @Test
    fun aProvidersGamesOpenFromItsLinkAndACategoryLeftBeforeDoesNotNarrowThem() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://categories/cat-table")))
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.CATEGORY_GAMES })
        assertTrue(run.runUntil { main.games().toSet() == setOf("classic_blackjack", "european_roulette") })
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://providers/prov-aurora"))
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.PROVIDER_GAMES })
        assertTrue(main.games().toString(), run.runUntil { main.games().toSet() == setOf("golden_reels", "cherry_blaze", "lucky_sevens_deluxe") })
    }

    @Test
    fun aCollectionsGamesOpenFromItsLink() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://collections/col-egypt")))
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.COLLECTION_GAMES })
        assertTrue(main.games().toString(), run.runUntil { main.games().toSet() == setOf("pharaohs_lantern", "desert_scarab") })
    }

    @Test
    fun allProvidersOpenFromTheirLink() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://providers")))
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.PROVIDERS })
        assertTrue(run.runUntil { "3 poskytovatelů" in AppRun.texts(main) && main.shownRows() == 3 })
    }

    @Test
    fun allCollectionsOpenFromTheirLink() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://collections")))
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.COLLECTIONS })
        assertTrue(AppRun.texts(main).toString(), run.runUntil { main.shownRows() == 2 })
    }

    @Test
    fun searchFromQuickNavigationRanksTheMatchingGamesAndTakesItsCommands() = AppRun().use { run ->
        val main = run.startMain()
        assertTrue(run.runUntil { "Hledat" in AppRun.texts(main) })
        AppRun.click(main, "Hledat")
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.SEARCH })
        // An empty query shows the first five games of the search's category.
        assertTrue(run.runUntil { "Popular games" in AppRun.texts(main) && "Lucky Sevens Deluxe" in AppRun.texts(main) })
        // A name holding the query inside ranks before one that ends with it.
        run.type(main, "roulette")
        assertTrue(AppRun.texts(main).toString(), run.runUntil {
            AppRun.texts(main).filter { "Roulette" in it } == listOf("Live Roulette Lounge", "European Roulette")
        })
        run.type(main, "xyzq")
        assertTrue(run.runUntil { "No results" in AppRun.texts(main) && "Recommended games" in AppRun.texts(main) })
        run.type(main, "@native_logger=true")
        assertTrue(run.runUntil { ShadowToast.getTextOfLatestToast() == "Logger enabled.\nPlease restart the app." })
        assertTrue(GlobalContext.get().get<LogPreferences>().isLogEnabled())
        run.type(main, "@hidden_prod=true")
        assertTrue(run.runUntil { GlobalContext.get().get<DataPersistence>().isHiddenProductionMode() })
        run.type(main, "roulette")
        assertTrue(run.runUntil { "European Roulette" in AppRun.texts(main) })
        AppRun.click(main, "European Roulette")
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.GAME_DETAILS })
    }
}
