/*
 * Checks the catalogue screens in a Robolectric run. Each test starts the app, sometimes from a
 * deep link intent and once with an edited games JSON, then navigates by taps or Navigator deep
 * links. It polls with runUntil until the listed game codes, texts or row counts match. The
 * helpers read the view tree: games takes codes from shown views, allGames only from the all-games
 * widget, shownRows counts the children of the one shown RecyclerView, and toggleProviderFilter
 * drives the filter screen's provider sheet from open to close. Several tests use a 6000dp tall
 * screen because a RecyclerView only creates views for rows inside its visible area.
 */
package fortuna.vegas.android.presentation.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.SeeAllGamesWidget
import app.callback.CollectionWidgetView
import app.games.category.CategoryView
import fortuna.vegas.android.presentation.widget.category.CategoryWidget
import app.navigation.ViewIds
import providers.ProvidersView
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.gameCodes
import fortuna.vegas.android.AppRun.Companion.shows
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The catalogue's screens, reached by deep links and from the lobby: providers, collections, categories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CatalogueScreensTest {

    /** The game codes of the game lists on screen, in their order. */
    private fun MainActivity.games(): List<String?> = window.decorView.tree().filter { it.isShown }.gameCodes()

    /** The game codes of the all-games list of the games tab. */
    private fun MainActivity.allGames(): List<String?> = window.decorView.tree().first { it is SeeAllGamesWidget }.tree().gameCodes()

    /** Picks [provider] in the filter screen's provider sheet (or drops it when picked) and shows the games. */
    private fun AppRun.toggleProviderFilter(main: MainActivity, provider: String, shown: String) {
        // The caller must already be on the games tab, where the Filters button lives.
        AppRun.click(main, "Filters")
        assertTrue(runUntil { main.shows(ViewIds.filtersScreen) })
        AppRun.click(main, "Select providers")
        // The sheet's button is labelled once its list is in.
        assertTrue(runUntil { "Apply" in AppRun.texts(main) })
        // A click toggles the provider, so calling this twice with the same provider first narrows
        // the list and then restores it.
        AppRun.click(main, provider)
        AppRun.click(main, "Apply")
        // The shown label carries the count of matching games, for example "Show 3 her" after
        // picking Aurora Play out of 8. The screen's texts are the failure message.
        assertTrue(AppRun.texts(main).toString(), runUntil { shown in AppRun.texts(main) })
        // Pressing the count label is what closes the filter screen and applies the choice.
        AppRun.click(main, shown)
        assertTrue(runUntil { !main.shows(ViewIds.filtersScreen) })
    }

    /** The rows of the list on screen. */
    private fun MainActivity.shownRows(): Int? = window.decorView.tree().filterIsInstance<RecyclerView>().singleOrNull { it.isShown }?.childCount

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun aCategorysSeeAllListsItsGamesInTheSortOrderChosen() = AppRun {
        // A game in no collection: its stored list is null.
        json("api.operator.example/pams/api/v2/vegasapp/games.json") { getAsJsonArray("games")[0].asJsonObject.add("themesIds", com.google.gson.JsonNull.INSTANCE) }
    }.use { run ->
        var main = run.startMain()
        assertTrue(run.runUntil { "Automaty" in AppRun.texts(main) })
        // Several category widgets each have their own "Zobrazit vše". Picking the one whose tree
        // holds the "Automaty" title opens that category and no other.
        main.window.decorView.tree().first { it is CategoryWidget && "Automaty" in it.tree().filterIsInstance<TextView>().map { t -> t.text.toString() } }
            .tree().first { it is TextView && it.text == "Zobrazit vše" }.performClick()
        assertTrue(run.runUntil { main.shows(ViewIds.CATEGORY_GAMES) })
        val slots = setOf("golden_reels", "cherry_blaze", "pharaohs_lantern", "desert_scarab", "lucky_sevens_deluxe")
        // Compared as a set because the initial order is not what this step checks.
        assertTrue(main.games().toString(), run.runUntil { main.games().toSet() == slots })
        AppRun.click(main, "Sort by")
        assertTrue(run.runUntil { "A to Z" in AppRun.texts(main) })
        AppRun.click(main, "A to Z")
        // After A to Z the list must match exactly, order included; the expected codes follow the
        // names' alphabetical order.
        assertTrue(main.games().toString(), run.runUntil {
            main.games() == listOf("cherry_blaze", "desert_scarab", "golden_reels", "lucky_sevens_deluxe", "pharaohs_lantern")
        })
        // The only new game leads when the newest come first.
        AppRun.click(main, "A to Z")
        assertTrue(run.runUntil { "Newest" in AppRun.texts(main) })
        AppRun.click(main, "Newest")
        // Newest only moves the new game to the front; the set check makes sure no game is dropped
        // or added by the sort.
        assertTrue(main.games().toString(), run.runUntil { main.games().firstOrNull() == "pharaohs_lantern" && main.games().toSet() == slots })
        // Turned with the sort list open, the screen brings the list back, and a pick closes it.
        AppRun.click(main, "Newest")
        // The sort button is labelled with the current choice, so clicking "Newest" reopens the
        // options.
        assertTrue(run.runUntil { "A to Z" in AppRun.texts(main) })
        // recreate destroys the old activity, so main must be reassigned to keep reading the live
        // view tree.
        main = run.controller(main).recreate().get() as MainActivity
        // The dialog restored after recreation is taken as the last one still showing.
        val restored = ShadowDialog.getShownDialogs().last { it.isShowing }
        // Picks the first option of the restored list directly; the dialog closing proves the pick
        // was handled.
        restored.window!!.decorView.tree().filterIsInstance<ListView>().single().performItemClick(null, 0, 0)
        assertTrue(run.runUntil { !restored.isShowing })
        // A tap on the first tile opens that game's details.
        val list = main.window.decorView.tree().filterIsInstance<RecyclerView>().first { it.isShown && it.adapter is GamesAdapter }
        // Clicks the first shown clickable view inside the first row of the games list; the
        // details screen must then show that game's name.
        list.getChildAt(0).tree().first { it.isShown && it.hasOnClickListeners() }.performClick()
        assertTrue(run.runUntil { main.shows(ViewIds.GAME_DETAILS) })
        assertTrue(run.runUntil { "Pharaoh's Lantern" in AppRun.texts(main) })
    }

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun thePersonalisedRowsSeeAllListsTheGamesTheRecommenderGives() = AppRun().use { run ->
        val main = run.startMain()
        assertTrue(run.runUntil { "Pro vás" in AppRun.texts(main) })
        // The personalised row is a CategoryView, not a CategoryWidget, so its own "Zobrazit vše"
        // is found under that type.
        main.window.decorView.tree().first { it is CategoryView }.tree().first { it is TextView && it.text == "Zobrazit vše" }.performClick()
        assertTrue(run.runUntil { main.shows(ViewIds.CATEGORY_GAMES) })
        // These three codes are what the stub's recommender returns for the row.
        assertTrue(main.games().toString(), run.runUntil { main.games().toSet() == setOf("pharaohs_lantern", "golden_reels", "european_roulette") })
    }

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun theFilterScreensProviderNarrowsAllGamesAndDroppingItRestoresThem() = AppRun().use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 1)
        // All eight games must be listed before filtering, so the later counts start from the full
        // catalogue.
        assertTrue(run.runUntil { "Filters" in AppRun.texts(main) && main.allGames().size == 8 })
        run.toggleProviderFilter(main, "Aurora Play", "Show 3 her")
        assertTrue(main.allGames().toString(), run.runUntil {
            // Aurora Play's three games are the only ones left after the filter.
            main.allGames().toSet() == setOf("golden_reels", "cherry_blaze", "lucky_sevens_deluxe")
        })
        run.toggleProviderFilter(main, "Aurora Play", "Show 8 her")
        // Dropping the same provider brings back the full eight.
        assertTrue(run.runUntil { main.allGames().size == 8 })
    }

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun theGameGroupsSheetNarrowsAllGamesToACategory() = AppRun().use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 1)
        assertTrue(run.runUntil { "Game groups" in AppRun.texts(main) && main.allGames().size == 8 })
        // "Stolní hry" already appears on the tab, so the sheet is detected by one more occurrence
        // rather than by presence.
        val shown = AppRun.texts(main).count { it == "Stolní hry" }
        AppRun.click(main, "Game groups")
        // The sheet lists the categories over the tab's own (its row of categories and its category widget).
        assertTrue(run.runUntil { AppRun.texts(main).count { it == "Stolní hry" } == shown + 1 })
        AppRun.click(main, "Stolní hry")
        // The category keeps only its two table games out of the eight.
        assertTrue(main.allGames().toString(), run.runUntil { main.allGames().toSet() == setOf("classic_blackjack", "european_roulette") })
    }

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun aTileOfTheProvidersRailOpensThatProvidersGames() = AppRun().use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 1)
        // The lambda re-reads the tree on each poll and yields null until the providers view and
        // its list exist.
        val rail = { main.window.decorView.tree().filterIsInstance<ProvidersView>().firstOrNull()?.tree()?.filterIsInstance<RecyclerView>()?.firstOrNull() }
        assertTrue(run.runUntil { (rail()?.childCount ?: 0) > 0 })
        // Clicks the first clickable view inside the first provider tile.
        rail()!!.getChildAt(0).tree().first { it.hasOnClickListeners() }.performClick()
        assertTrue(run.runUntil { main.shows(ViewIds.PROVIDER_GAMES) })
        val games = mapOf("prov-aurora" to setOf("golden_reels", "cherry_blaze", "lucky_sevens_deluxe"),
            "prov-nordic" to setOf("pharaohs_lantern", "desert_scarab", "classic_blackjack"),
            "prov-lumen" to setOf("european_roulette", "live_roulette_lounge"))
        // The provider actually opened is read from the navigation arguments, so the test does not
        // depend on which provider the rail lists first.
        val provider = main.navController.currentBackStackEntry?.arguments?.getString("providerId")
        // The expected set is looked up for that provider; an unknown id gives null and fails the
        // comparison.
        assertTrue("$provider ${main.games()}", run.runUntil { main.games().toSet() == games[provider] })
    }

    @Test
    fun aProvidersGamesOpenFromItsLinkAndACategoryLeftBeforeDoesNotNarrowThem() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://categories/cat-table")))
        assertTrue(run.runUntil { main.shows(ViewIds.CATEGORY_GAMES) })
        assertTrue(run.runUntil { main.games().toSet() == setOf("classic_blackjack", "european_roulette") })
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://providers/prov-aurora"))
        assertTrue(run.runUntil { main.shows(ViewIds.PROVIDER_GAMES) })
        // The provider's three games must appear unnarrowed by the earlier table category.
        assertTrue(main.games().toString(), run.runUntil { main.games().toSet() == setOf("golden_reels", "cherry_blaze", "lucky_sevens_deluxe") })
    }

    @Test
    fun aCollectionsGamesOpenFromItsLink() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://collections/col-egypt")))
        assertTrue(run.runUntil { main.shows(ViewIds.COLLECTION_GAMES) })
        assertTrue(main.games().toString(), run.runUntil { main.games().toSet() == setOf("pharaohs_lantern", "desert_scarab") })
    }

    @Test
    fun allProvidersOpenFromTheirLink() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://providers")))
        assertTrue(run.runUntil { main.shows(ViewIds.PROVIDERS) })
        // Three providers must show both in the count text and as three rows.
        assertTrue(run.runUntil { "3 poskytovatelů" in AppRun.texts(main) && main.shownRows() == 3 })
    }

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun theCollectionWidgetsSeeAllOpensAllCollections() = AppRun().use { run ->
        val main = run.startMain()
        val widget = { main.window.decorView.tree().firstOrNull { it is CollectionWidgetView } }
        // Waits until the collection widget exists and shows its "Kolekce" title.
        assertTrue(run.runUntil { widget()?.tree()?.any { it is TextView && it.text == "Kolekce" } == true })
        // The last "Zobrazit vše" in the widget is the one clicked, since the widget may hold
        // several views with this text.
        widget()!!.tree().last { it is TextView && it.text == "Zobrazit vše" }.performClick()
        // Two rows, one per collection in the stub data.
        assertTrue(run.runUntil { main.shows(ViewIds.collectionsScreen) && main.shownRows() == 2 })
    }

    @Test
    fun allCollectionsOpenFromTheirLink() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://collections")))
        assertTrue(run.runUntil { main.shows(ViewIds.COLLECTIONS) })
        // The screen's texts are the failure message if the rows never reach two.
        assertTrue(AppRun.texts(main).toString(), run.runUntil { main.shownRows() == 2 })
    }

    @Test
    fun searchFromQuickNavigationRanksTheMatchingGamesAndTakesItsCommands() = AppRun().use { run ->
        val main = run.startMain()
        assertTrue(run.runUntil { "Hledat" in AppRun.texts(main) })
        AppRun.click(main, "Hledat")
        // The search screen's initial list is checked before any query is typed.
        assertTrue(run.runUntil { main.shows(ViewIds.SEARCH) })
        // An empty query shows the first five games of the search's category.
        assertTrue(run.runUntil { "Popular games" in AppRun.texts(main) && "Lucky Sevens Deluxe" in AppRun.texts(main) })
        // A name holding the query inside ranks before one that ends with it.
        run.type(main, "roulette")
        assertTrue(AppRun.texts(main).toString(), run.runUntil {
            // Only texts containing "Roulette" are kept, and the list equality also checks their
            // order.
            AppRun.texts(main).filter { "Roulette" in it } == listOf("Live Roulette Lounge", "European Roulette")
        })
        run.type(main, "xyzq")
        // A query matching nothing shows the empty message together with recommended games.
        assertTrue(run.runUntil { "No results" in AppRun.texts(main) && "Recommended games" in AppRun.texts(main) })
        run.type(main, "@native_logger=true")
        // A query starting with @ is taken as a command; this one enables logging and confirms it
        // with a toast.
        assertTrue(run.runUntil { ShadowToast.getTextOfLatestToast() == "Logger enabled.\nPlease restart the app." })
        // The flag is read from the LogPreferences instance in Koin's GlobalContext, the one the
        // app uses.
        assertTrue(GlobalContext.get().get<LogPreferences>().isLogEnabled())
        run.type(main, "@hidden_prod=true")
        // The second command sets hidden production mode in DataPersistence.
        assertTrue(run.runUntil { GlobalContext.get().get<DataPersistence>().isHiddenProductionMode() })
        run.type(main, "roulette")
        // After the commands, an ordinary query still returns results, and picking one opens its
        // details.
        assertTrue(run.runUntil { "European Roulette" in AppRun.texts(main) })
        AppRun.click(main, "European Roulette")
        assertTrue(run.runUntil { main.shows(ViewIds.GAME_DETAILS) })
    }
}
