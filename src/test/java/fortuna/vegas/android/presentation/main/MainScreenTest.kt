/*
 * Tests the main screen: the tab bar built from the configuration, home and games widgets filled
 * from edited stub files, deep links given at launch, losing and regaining the connection, and
 * logging, analytics and campaign tracking around login and logout. Tests start MainActivity
 * through AppRun and poll with runUntil. ShadowAnalyticsEvents replaces FirebaseAnalytics.logEvent
 * only in the test that lists it in its shadows. It collects name and params pairs in a companion
 * list shared across the run, which that test clears first. shownPage reads the page currently
 * shown inside the navigation host.
 */
package fortuna.vegas.android.presentation.main

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.Uri
import android.os.Bundle
import app.navigation.ViewIds
import com.google.firebase.analytics.FirebaseAnalytics
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList
import app.localization.TranslationStore
import analytics.LogSink
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import org.koin.mp.KoinPlatform
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import fortuna.vegas.android.R
import fortuna.vegas.android.presentation.bottomnavigation.BottomFragment1
import fortuna.vegas.android.presentation.search.SearchFragment
import fortuna.vegas.android.utils.ErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.file.Files
import org.robolectric.Shadows.shadowOf

/** The main screen the start leads to: its tabs, a deep link given to the launcher, going offline. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * The activity's primary navigation fragment is the navigation host, and that host's own
     * primary navigation fragment is the shown page. The !! throws if no host is set as primary.
     */
    private fun MainActivity.shownPage() =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun theTabsOfTheConfigurationOpenTheirPages() = AppRun().use { run ->
        val main = run.startMain()
        val menu = main.binding.tabBar.menu
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        // The six tab titles in the configuration's order.
        assertEquals(listOf("Domů", "Hry", "Živé kasino", "Moje hry", "Akce", "Menu"), titles)
        // Each tab shows its label on the tab bar.
        assertTrue(titles.all { title -> main.binding.tabBar.tree().any { it is android.widget.TextView && it.text == title && it.isShown } })
        assertTrue(main.shownPage() is BottomFragment1)
        for (i in 0 until menu.size()) {
            // openTab returns the destination id of the tapped tab, which the navigation
            // controller must reach.
            val tab = AppRun.openTab(main, i)
            assertTrue(run.runUntil { main.navController.currentDestination?.id == tab })
            assertEquals(tab, main.navController.currentDestination?.id)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun theHomeTabShowsItsWidgetsFilledFromTheCatalogue() = AppRun {
        // Renames the catalogue's first game before the start, so finding the new name at 394
        // proves the home widgets are filled from the catalogue.
        json("api.operator.example/pams/api/v2/vegasapp/games.json") {
            getAsJsonArray("games")[0].asJsonObject.addProperty("name", "Zlaté válce")
        }
    }.use { run ->
        val main = run.startMain()
        assertTrue(run.runUntil { "Zlaté válce" in AppRun.texts(main) })
        assertTrue(AppRun.texts(main).containsAll(listOf("Rychlá navigace", "Kategorie", "Automaty", "Kolekce")))
    }

    @Test
    @Config(qualifiers = "w411dp-h6000dp")
    fun theJackpotsWidgetShowsTheFeedsTotal() = AppRun {
        // Replaces the jackpot feed with a single entry of 2000000, which the widget shows as
        // "2,000,000".
        Files.writeString(
            data.resolve("tools.provider.example/public/get-jackpots.php.json"),
            """[{"amount": 2000000, "country": "cz", "game": "golden_reels", "highest": true, "name": "Mega", "provider": "prov-aurora", "updated": 0}]"""
        )
    }.use { run ->
        val main = run.startMain()
        AppRun.openTab(main, 1)
        assertTrue(run.runUntil { "2,000,000" in AppRun.texts(main) })
    }

    @Test
    fun aSearchDeepLinkGivenToTheLauncherOpensTheSearch() = AppRun().use { run ->
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://search")))
        assertTrue(run.runUntil { main.navController.currentDestination?.id == R.id.SEARCH })
        assertTrue(run.runUntil { main.shownPage() is SearchFragment })
    }

    @Test
    fun goingOfflineIsToldAndTheAppGoesOnWhenTheConnectionReturns() = AppRun().use { run ->
        val main = run.startMain()
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        // Keeps the original network info so the connection can be restored later.
        val online = connectivity.activeNetworkInfo
        // Clears the default and active network, then broadcasts CONNECTIVITY_ACTION so the app
        // re-checks. It waits for the ErrorDialog with its message, dismisses it with the
        // translated OK text, and waits until it is gone.
        fun offline() {
            shadowOf(connectivity).setDefaultNetworkActive(false)
            shadowOf(connectivity).setActiveNetworkInfo(null)
            main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            assertTrue(run.runUntil { AppRun.dialogs(main).any { it is ErrorDialog } })
            assertTrue(run.runUntil { "Připojení není k dispozici. Zkontrolujte prosím internet." in AppRun.texts(main) })
            AppRun.click(main, TranslationStore.translate("wrong.credential.dialog.ok.button"))
            assertTrue(run.runUntil { AppRun.dialogs(main).none { it is ErrorDialog } })
        }
        offline()
        // Back on a network that reaches the internet, as a device's does.
        shadowOf(connectivity).setDefaultNetworkActive(true)
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // The restored network must report the internet capability for the app to count it as
        // online.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Idling the main looper lets the app handle the broadcast before the second loss.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Lost again, it is told again: the app saw the connection return.
        offline()
        // After the dialogs, tab navigation still works.
        val games = AppRun.openTab(main, 1)
        assertTrue(run.runUntil { main.navController.currentDestination?.id == games })
    }

    @Test
    fun trackedRequestsGoToTheLogTableAndScreenViewsToFirebaseAnalytics() = AppRun().use { run ->
        LogPreferences(RuntimeEnvironment.getApplication()).setLogEnabled(true)
        run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://login")))
        // An observer is attached so the live data stays active while its value is polled.
        val logs = KoinPlatform.getKoin().get<LogSink>().observableLogs().apply { observeForever {} }
        // it.value!! throws if a matching log entry carries no value.
        assertTrue(run.runUntil { logs.value.orEmpty().any { it.action == "API request" && "/app/configuration" in it.value!! } })
        // Firebase Analytics tells of each screen view it takes (before an activity is active, that it can't set it).
        assertTrue(run.runUntil { ShadowLog.getLogsForTag("FA").any { Regex("current ?screen", RegexOption.IGNORE_CASE) in it.msg } })
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp", shadows = [ShadowAnalyticsEvents::class])
    fun aPlayersLoginSearchAndLogoutReachFirebaseAnalyticsWithTheirIdAndAGuestsSearchDoesNot() = AppRun().use { run ->
        ShadowAnalyticsEvents.events.clear()
        fun search(main: MainActivity, text: String) {
            assertTrue(run.runUntil { "Hledat" in AppRun.texts(main) })
            AppRun.click(main, "Hledat")
            assertTrue(run.runUntil { main.shows(ViewIds.SEARCH) })
            run.type(main, text)
            assertTrue(run.runUntil { "European Roulette" in AppRun.texts(main) })
        }
        // The first search is a guest's. The check at 480 requires that no event carries its
        // "roulette" query.
        search(run.startMain(), "roulette")
        val main = run.logIn("jan.novak", "Heslo2024")
        // The balance and the home screen show that the login has finished.
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        search(main, "european")
        // Back leaves the search, so the account entry is reachable.
        main.onBackPressedDispatcher.onBackPressed()
        AppRun.click(main, "Account")
        assertTrue(run.runUntil { "Log out" in AppRun.texts(main) })
        AppRun.click(main, "Log out")
        // Each of the three events must carry the player's internalClientId from the stub as
        // userId.
        val player = run.player("jan.novak")["internalClientId"].asLong
        val events = ShadowAnalyticsEvents.events
        assertTrue(events.toString(), run.runUntil {
            listOf("logged_in", "casino_search", "logged_out").all { name -> events.any { it.first == name && it.second?.getLong("userId") == player } }
        })
        assertTrue(events.none { it.second?.getString("search") == "roulette" })
    }

    @Test
    fun theLoginIdentifiesThePlayerToTheCampaignTrackerAndStartsItsSessionWithCrashlyticsPresent() = AppRun().use { run ->
        // The stand-in keeps its records for the whole run: only this test's count.
        val earlier = Dorsalin.tracked.size
        val tracked = { Dorsalin.tracked.drop(earlier) }
        run.logIn("jan.novak", "Heslo2024")
        // The player's id (the stub's userId) as the registered customer, then a login session.
        assertTrue(run.runUntil { tracked().any { it.kind == Dorsalin.Kind.IDENTIFY && it.properties["username"] == "jan.novak" } })
        // The stub's userId must be set as the registered customer id.
        assertEquals(run.player("jan.novak")["userId"].asString, Dorsalin.customerIds.ids["registered"])
        assertTrue(run.runUntil { tracked().any { it.kind == Dorsalin.Kind.SESSION_START } })
        // The start registered Crashlytics, which the crash reporter records through.
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("reported"))
    }
}

/** Records the events that reach Firebase Analytics. */
@Implements(FirebaseAnalytics::class)
class ShadowAnalyticsEvents {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // Appends every logged event in call order.
        events += name to params
    }

    companion object {
        /**
         * A CopyOnWriteArrayList allows events appended from other threads while the test reads
         * the list.
         */
        val events = CopyOnWriteArrayList<Pair<String, Bundle?>>()
    }
}
