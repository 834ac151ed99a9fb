/*
 * Checks the lobby's widgets against the stub's data. Each test starts MainActivity through
 * AppRun, sometimes after editing a stub file in AppRun's setup block (the configuration JSON or a
 * jackpot feed), then opens a tab and polls the view tree. The all helper narrows a view's subtree
 * to one view type and is used to reach inside widgets. The shuffle test reads the widget's
 * private viewModel by reflection. The live-tables test rewrites a stub file while the app runs,
 * to see that the update reaches the screen.
 */
package fortuna.vegas.android.presentation.main

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shuffle.ShuffleWidgetView
import app.top10.Top10View
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.tree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.animation.ActionUseCase
import ui.animation.ShuffleView
import java.nio.file.Files

/** The lobby's widgets with the stub's data: every kind the configuration names, top-10, shuffle, tickers, live tables. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class LobbyWidgetsTest {

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    @Test
    fun eachTabShowsTheWidgetKindsItsConfigurationNames() = AppRun().use { run ->
        val main = run.startMain()
        // One list of widget kinds per tab, by tab index. The check uses containsAll, so extra
        // widgets are allowed and their order is not checked.
        val expected = listOf(
            listOf("HeaderCarouselView", "QuickNavigationView", "SimpleCarouselView", "UserStatusBannerView", "CategoriesView",
                "CategoryWidget", "CategoryView", "CollectionWidgetView", "ProviderGamesView", "FooterView"),
            listOf("CurvedTopView", "Top10View", "ProvidersView", "SeeAllGamesWidget", "ShuffleView", "ShuffleWidgetView", "JackpotsView"),
            listOf("CategoryWidget"),
            listOf("FavoriteGamesView", "RecentGamesView", "SuggestedGamesView", "RalriRoView", "BonusesWidget"),
            listOf("TopNavigationView", "PromoBannerView", "VideoCarouselView", "BloomreachContentBlockView"),
            listOf("SettingsView", "HelpView", "SessionTimeView", "ShowTextView", "AppVersionView"),
        )
        expected.forEachIndexed { index, kinds ->
            AppRun.openTab(main, index)
            // Each widgets entry starts with the kind's name, so the text before the first space
            // is compared.
            assertTrue(kinds.toString(), run.runUntil { AppRun.widgets(main).map { it.substringBefore(" ") }.containsAll(kinds) })
        }
        // The personalised row fills from the stub's answer (three games); the web message shows in the hero carousel.
        AppRun.openTab(main, 0)
        // The entry must begin with the row's title, its see-all text and 3, the three games the
        // stub recommends.
        assertTrue(run.runUntil { AppRun.widgets(main).any { it.startsWith("CategoryView [Pro vás, Zobrazit vše, 3") } })
        assertTrue(AppRun.texts(main).toString(), "INFO" in AppRun.texts(main))
    }

    @Test
    fun theTopTenRanksTheConfiguredGamesAndTheShufflePicksOneOfTheCatalogue() = AppRun {
        // Before the start, the top10 widget in the configuration gets an id array of three game
        // ids, which fixes the ranking the test expects.
        json("api.operator.example/pams/api/v2/app/configuration.json") {
            getAsJsonObject("appStructure").getAsJsonObject("games").getAsJsonArray("widgets")
                .map { it.asJsonObject }.first { it["view"].asString == "top10" }
                .add("id", com.google.gson.JsonParser.parseString("""["g-1003","g-1001","g-1005"]"""))
        }
    }.use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 1)
        assertTrue(AppRun.widgets(main).toString(), run.runUntil { "Top 10 týdne" in AppRun.texts(main) })
        // single() fails if the tab has more than one top-10 widget or the widget holds more than
        // one list.
        val list = main.window.decorView.all<Top10View>().single().all<RecyclerView>().single()
        assertTrue(run.runUntil { list.adapter!!.itemCount == 3 })
        // Each position is scrolled to and the main looper idled so RecyclerView binds that row;
        // without it, findViewHolderForAdapterPosition returns null for rows off screen.
        val titles = (0 until 3).map { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            // The title is taken as the last non-blank TextView of the row.
            list.findViewHolderForAdapterPosition(position)!!.itemView.all<TextView>().last { it.text.isNotBlank() }.text
        }
        // The order follows the configured id array, not the catalogue's own order.
        assertEquals(listOf("Pharaoh's Lantern", "Golden Reels", "Lucky Sevens Deluxe"), titles)

        val shuffle = main.window.decorView.all<ShuffleView>().single()
        // Play and Spin again come only with a shuffle's game.
        assertTrue(shuffle.all<TextView>().none { it.text in listOf("Play", "Spin again") && it.isShown })
        shuffle.all<TextView>().first { it.text == "Shuffle" && it.isClickable }.performClick()
        // Reads the private viewModel field by reflection, so renaming that field or changing its
        // type breaks this test.
        val game = ShuffleView::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(shuffle) as ActionUseCase
        // The test waits until the spin has ended and a game is picked before reading it.
        assertTrue(run.runUntil { !game.isShuffling() && game.getCurrentGame() != null })
        // With fewer than 30 shuffle games the pick is from the whole catalogue.
        assertTrue(game.getCurrentGame()!!.gameCode in listOf("golden_reels", "cherry_blaze", "pharaohs_lantern", "desert_scarab",
            "lucky_sevens_deluxe", "classic_blackjack", "european_roulette", "live_roulette_lounge"))
        // Once a game is picked, Spin again becomes visible.
        assertTrue(run.runUntil { shuffle.all<TextView>().any { it.text == "Spin again" && it.isShown } })
    }

    @Test
    fun recentWinsShowTheirPicturesOnceAndThenLeaveTheTabsList() = AppRun().use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 1)
        val shown = { main.window.decorView.all<ShuffleWidgetView>().filter { it.isShown } }
        // The test waits for a shown recent-wins widget whose image has loaded a drawable.
        assertTrue(run.runUntil { shown().any { widget -> widget.all<ImageView>().any { it.isShown && it.drawable != null } } })
        // Once both rows have shown their pictures the widget asks the list to drop it.
        assertTrue(run.runUntil(30_000) { shown().isEmpty() })
    }

    @Test
    fun aTileWithAJackpotCountsUpFromTheFeedsValue() = AppRun {
        // Before the start, the feed's value 125480.5 is raised to 300000, so the ticker's text
        // starts with "300,".
        val feed = data.resolve("tools.provider.example/public/playtech-jackpots.xml")
        Files.writeString(feed, Files.readString(feed).replace(">125480.5<", ">300000<"))
    }.use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 1)
        // matchEntire needs the whole text to match, for example "300,012.34", so unrelated texts
        // holding the number are not picked.
        val ticker = Regex("""300,(\d{3})\.(\d{2})""")
        fun value() = AppRun.texts(main).firstNotNullOfOrNull { ticker.matchEntire(it) }?.value
        assertTrue(run.runUntil { value() != null })
        val first = value()!!
        // The comparison is between strings. It works because both match the same fixed shape:
        // "300,000.00" < "300,001.25" compares like the numbers.
        assertTrue(run.runUntil { value().let { it != null && it > first } })
    }

    @Test
    fun liveTilesShowTheHubsTablesAndChangeWithItsUpdates() = AppRun().use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 2)
        // Tab 2 shows the live tables from the stub's tables file: a dealer, a table name and a
        // minimum bet.
        assertTrue(run.runUntil { AppRun.texts(main).containsAll(listOf("Anna", "Roulette Lounge", "From 10.0 Kč")) })
        val tables = run.data.resolve("live.operator.example/gamesync/tables.json")
        // The file is rewritten while the app runs, and the new dealer name must reach the tile
        // without a restart.
        Files.writeString(tables, Files.readString(tables).replace("\"Anna\"", "\"Eva\""))
        assertTrue(run.runUntil { "Eva" in AppRun.texts(main) })
    }
}
