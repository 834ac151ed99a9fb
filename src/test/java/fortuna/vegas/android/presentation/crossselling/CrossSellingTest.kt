/*
 * Sends deep links through Navigator and checks where each lands, in two phases: with no partner
 * apps installed they go to the unavailable screens, in-app web pages or the browser, and after
 * install registers packages with launcher activities they start those packages. The app's
 * started-activity queue is shared across the whole test. That is why it is drained before each
 * link whose started activity is checked, so stale intents are not mistaken for new ones. The last
 * part checks the switch dialog, its "do not ask again" choice persisting within the run, and the
 * token appended to the partner link.
 */
package fortuna.vegas.android.presentation.crossselling

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.webkit.WebView
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The links to the operator's other products, with their apps missing and then installed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CrossSellingTest {

    @Test
    fun theOtherProductsOpenTheirAppWhereInstalledAndTheirCrossSellScreenOrPageWhereNot() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) })
        // With no sportsbook package installed, the sports link shows the unavailable screen and
        // its text instead of starting anything.
        main.link("ftnvegascz://sports/fotbal")
        assertTrue(run.runUntil { main.shows(ViewIds.sportsbookUnavailable) && "Bet on sports with our sports betting app." in AppRun.texts(main) })
        main.link("ftnvegascz://poker")
        assertTrue(run.runUntil { main.shows(ViewIds.pokerUnavailable) && "Play poker with our poker app." in AppRun.texts(main) })
        main.link("ftnvegascz://lotto")
        // webPages reads the last loaded URL of every web view in the tree, so contains still
        // works when earlier pages stay in the hierarchy.
        assertTrue(run.runUntil { main.webPages().contains("https://www.operator.example/loterie") })
        main.link("ftnvegascz://leaderboards")
        assertTrue(run.runUntil { main.webPages().contains("https://www.operator.example/zebricky") })
        // A web view link opens the operator's own page in the app, and any other address in the browser.
        main.link("ftnvegascz://webview?url=https%3A%2F%2Fwww.operator.example%2Fpoker")
        assertTrue(run.runUntil { main.webPages().contains("https://www.operator.example/poker") })
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        main.link("ftnvegascz://webview?url=https%3A%2F%2Fpages.elsewhere.example%2F")
        assertTrue(run.runUntil { run.startedActivity()?.dataString == "https://pages.elsewhere.example/" })
        // The foreign address must go only to the browser intent and never be loaded by any in-app
        // web view.
        assertTrue("https://pages.elsewhere.example/" !in main.webPages())
        // From here the package manager reports both apps as installed, which changes how the same
        // kinds of link are handled.
        listOf("com.example.sportsbook", "com.example.poker").forEach(::install)
        // Only what this link starts counts.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        // The link is given in the sportsbook's own scheme; the started intent is expected to be
        // limited to the sportsbook package with the link unchanged as its data.
        main.link("ftncz://live")
        assertTrue(run.runUntil { run.startedActivity() != null })
        assertEquals("com.example.sportsbook" to "ftncz://live", run.startedActivity()!!.let { it.`package` to it.dataString })
        // Pops the sportsbook intent so the poker check below cannot match it.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        main.link("ftnvegascz://poker")
        assertTrue(run.runUntil { run.startedActivity()?.`package` == "com.example.poker" })
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // A cross-sell link asks first; with "do not ask again" the sportsbook gets the player's temporary token, and the next link asks no more.
        main.link("ftnvegascz://crossSelling/ftncz://live")
        assertTrue(run.runUntil { "Do you want to switch to sports betting?" in AppRun.texts(main) })
        AppRun.click(main, "Do not ask again")
        AppRun.click(main, "Switch")
        // Username and digits form the token, digits form the timestamp, and the literal ? is
        // escaped. Matching a pattern keeps the test independent of the clock.
        val token = Regex("ftncz://live\\?username=jan.novak&token=jan.novak-\\d+&loginStartTimestamp=\\d+")
        assertTrue(run.runUntil { run.startedActivity()?.dataString?.matches(token) == true })
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        main.link("ftnvegascz://crossSelling/ftncz://live")
        // The second cross-sell link starts the sportsbook straight away; the next assertion
        // confirms the dialog never came back.
        assertTrue(run.runUntil { run.startedActivity()?.dataString?.matches(token) == true })
        assertTrue("Do you want to switch to sports betting?" !in AppRun.texts(main))
    }

    /**
     * Goes through the same navigation event the app uses for deep links, without building an
     * intent.
     */
    private fun MainActivity.link(url: String) = Navigator.navigate(MainNavigationEvent.Deeplink(url))

    /**
     * lastLoadedUrl can be null for a web view that has loaded nothing yet; contains simply does
     * not match it.
     */
    private fun MainActivity.webPages() = window.decorView.tree().filterIsInstance<WebView>().map { shadowOf(it).lastLoadedUrl }

    /** An app with a launcher activity, as the package manager of a device that has it. */
    private fun install(name: String) {
        // Robolectric's shadow package manager only knows packages registered here, so each test
        // starts with none installed.
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = name; applicationInfo = ApplicationInfo().apply { packageName = name } })
        // Without this resolve info, a launcher query for the package finds no activity, even
        // though the package itself is installed.
        packages.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = name; this.name = "$name.Main" } })
    }
}
