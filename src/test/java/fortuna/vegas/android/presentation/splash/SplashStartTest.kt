/*
 * Robolectric tests that start the splash screen against a stub server and check which screen or
 * dialog follows each server answer. Each test first edits the stub's JSON files in the AppRun
 * block, then launches the splash and runs the app until a dialog appears or an activity is
 * started. The helpers share that wait, so every check runs only after the splash has settled on
 * one outcome. Before an action whose own start is checked, the recorded started activities are
 * cleared, so earlier starts are not mistaken for its result.
 */
package fortuna.vegas.android.presentation.splash

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.localization.TranslationStore
import app.maintenance.MaintenanceDialogFragment
import com.google.gson.JsonPrimitive
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.R
import fortuna.vegas.android.presentation.bonus.AgeGatingActivity
import fortuna.vegas.android.presentation.dialogs.UpdateDialog
import fortuna.vegas.android.presentation.geolocation.GeoLocationDialog
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.utils.ErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.util.Calendar

/** The app's start from its launcher against the stub server: each splash outcome leads to its screen. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    /**
     * Paths of stub JSON files under the run's data directory; the last test deletes the
     * configuration file by resolving this same path.
     */
    private val config = "api.operator.example/pams/api/v2/app/configuration.json"
    private val versionInfo = "api.operator.example/pams/api/v2/app/version/info.json"

    /** Starts the splash and waits for the dialog it shows or the screen it starts. */
    private fun splashWithDialog(run: AppRun): SplashActivity {
        val splash = run.launch().get()
        // Stops at whichever comes first, a dialog on the splash or any started activity, so
        // callers must check which of the two happened.
        run.runUntil { AppRun.dialogs(splash).isNotEmpty() || run.startedActivity() != null }
        return splash
    }

    /**
     * Null when the splash showed a dialog instead of starting a screen.
     */
    private fun nextScreen(run: AppRun): String? =
        splashWithDialog(run).let { run.startedActivity()?.component?.className }

    /**
     * The class of the first dialog, or null when the splash started a screen instead.
     */
    private fun dialogOf(run: AppRun) = AppRun.dialogs(splashWithDialog(run)).firstOrNull()?.javaClass

    /**
     * Clears the started activities that Robolectric's shadow application has recorded, so a later
     * start can be told apart from the splash's own.
     */
    private fun forgetStartedActivities() = shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

    /**
     * The three fields must be filled before the click, because the confirm button reads them.
     */
    private fun AgeGatingActivity.enterBirthDate(day: String, month: String, year: String) {
        findViewById<EditText>(R.id.daysEditText).setText(day)
        findViewById<EditText>(R.id.monthEditText).setText(month)
        findViewById<EditText>(R.id.yearEditText).setText(year)
        findViewById<android.view.View>(R.id.confirmButton).performClick()
    }

    /**
     * Turns on the age gate by editing the googlePlayRules object of the configuration.
     */
    private fun AppRun.ageGated() =
        json(config) { getAsJsonObject("googlePlayRules").add("isAgegatingEnabled", JsonPrimitive(true)) }

    @Test
    fun theConfigurationLeadsFromTheSplashToTheMainScreen() = AppRun {
        // A server version below the app's (2.2.7) is no update.
        json(versionInfo) { addProperty("actualVersion", "2.0.0") }
    }.use { run ->
        val splash = run.launch().get()
        // Before the translations are loaded (on a first start) the splash falls back to the
        // bundled slogan; once loaded (also from an earlier start) it shows the server's.
        val slogans = setOf(splash.getString(R.string.splashDescription), "Kasinové hry ve vašem telefonu")
        // runUntil returns whether its condition became true, so the assertion fails if no slogan
        // appears.
        assertTrue(run.runUntil { AppRun.texts(splash).any { it in slogans } })
        run.runUntil { run.startedActivity() != null }
        assertEquals(MainActivity::class.java.name, run.startedActivity()?.component?.className)
        // The request log shows that both the configuration and the translations were fetched from
        // the stub.
        assertTrue(run.requests().any { it.endsWith("/app/configuration") })
        assertTrue(run.requests().any { it.endsWith("/translations") })
    }

    @Test
    fun anAdultPassesTheAgeGateAndTheNextStartGoesStraightOn() = AppRun { ageGated() }.use { run ->
        assertEquals(AgeGatingActivity::class.java.name, nextScreen(run))
        // Builds the gate from the intent the splash started, so it gets whatever that intent
        // carries.
        val gate = Robolectric.buildActivity(AgeGatingActivity::class.java, run.startedActivity()).setup().get()
        forgetStartedActivities()
        // A birth year in the future is rejected as bad input: a toast is shown and nothing is
        // started.
        gate.enterBirthDate("1", "1", "2100")
        assertEquals(TranslationStore.translate("agegating.inputerror"), ShadowToast.getTextOfLatestToast())
        assertNull(run.startedActivity())
        // A 1990 birth date is of age, so the gate starts the main screen and finishes itself.
        gate.enterBirthDate("1", "1", "1990")
        assertEquals(MainActivity::class.java.name, run.startedActivity()?.component?.className)
        assertTrue(gate.isFinishing)
        forgetStartedActivities()
        // A second launch in the same run goes straight to the main screen, so the accepted age is
        // kept beyond the gate.
        assertEquals(MainActivity::class.java.name, nextScreen(run))
    }

    @Test
    fun anUnderAgeDateIsRefusedAtTheAgeGate() = AppRun { ageGated() }.use { run ->
        nextScreen(run)
        // Turned, the gate comes back once.
        val gate = Robolectric.buildActivity(AgeGatingActivity::class.java, run.startedActivity()).setup().recreate().get()
        assertEquals(1, gate.supportFragmentManager.fragments.size)
        forgetStartedActivities()
        // Ten years before the current year, which is under age whenever the test runs.
        gate.enterBirthDate("1", "1", (Calendar.getInstance().get(Calendar.YEAR) - 10).toString())
        assertEquals(TranslationStore.translate("agegating.limiterror"), ShadowToast.getTextOfLatestToast())
        assertNull(run.startedActivity())
    }

    @Test
    fun maintenanceShowsTheMaintenanceDialog() = AppRun {
        // Marks maintenance active with the string "true", not a boolean.
        json(config) { getAsJsonObject("maintenance").addProperty("active", "true") }
    }.use { run -> assertEquals(MaintenanceDialogFragment::class.java, dialogOf(run)) }

    @Test
    fun theUpdateIsDownloadedFromTheServerAndHandedToTheInstaller() = AppRun {
        // With updateApp false, the update button downloads the package itself instead of opening
        // the store, which the next test does.
        json(config) { getAsJsonObject("googlePlayRules").addProperty("updateApp", false) }
        json(versionInfo) { addProperty("actualVersion", "2.3.0") }
    }.use { run ->
        val splash = splashWithDialog(run)
        assertTrue(AppRun.dialogs(splash).single() is UpdateDialog)
        AppRun.click(splash, TranslationStore.translate("update"))
        // The download ends in an install intent for a content URI from the app's file provider.
        assertTrue(run.runUntil { run.startedActivity()?.action == Intent.ACTION_INSTALL_PACKAGE })
        assertEquals("fortuna.vegas.android.cz.provider", run.startedActivity()?.data?.authority)
        assertTrue("GET /www.operator.example/aplikace/vegas.apk" in run.requests())
    }

    @Test
    fun anOptionalUpdateOpensTheStoreOrIsLeftForLater() = AppRun {
        json(versionInfo) { addProperty("actualVersion", "2.3.0") }
    }.use { run ->
        val splash = splashWithDialog(run)
        // The title says an update is there; the version's description is the message.
        val dialog = AppRun.dialogs(splash).single().requireView()
        assertEquals(TranslationStore.translate("update.title"), dialog.findViewById<TextView>(R.id.buttonPanelTitle).text.toString())
        assertEquals("Opravy chyb a vylepšení výkonu.", dialog.findViewById<TextView>(R.id.buttonPanelMessage).text.toString())
        AppRun.click(splash, TranslationStore.translate("update"))
        // Without the updateApp override, the update button opens the store page of the app.
        assertEquals("market://details?id=fortuna.vegas.android.cz", run.startedActivity()?.dataString)
        forgetStartedActivities()
        AppRun.click(splash, TranslationStore.translate("update.close"))
        // Closing an optional update lets the splash continue to the main screen.
        assertTrue(run.runUntil { run.startedActivity()?.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun aMandatoryUpdateCannotBePassed() = AppRun {
        json(versionInfo) {
            addProperty("actualVersion", "2.3.0")
            // With the newest version also mandatory, closing the dialog finishes the splash and
            // starts nothing.
            addProperty("lastMandatoryVersion", "2.3.0")
        }
    }.use { run ->
        val splash = splashWithDialog(run)
        assertTrue(AppRun.dialogs(splash).single() is UpdateDialog)
        AppRun.click(splash, TranslationStore.translate("update.close"))
        assertTrue(run.runUntil { splash.isFinishing })
        assertNull(run.startedActivity())
    }

    @Test
    fun anUnavailableCountryOffersTheWebsiteOrEndsTheApp() = AppRun {
        // A country code for which the app is not available makes the splash show the geolocation
        // dialog.
        json("gm.operator.example/geo/country.json") { addProperty("countryCode", "DE") }
    }.use { run ->
        val splash = splashWithDialog(run)
        assertTrue(AppRun.dialogs(splash).single() is GeoLocationDialog)
        AppRun.click(splash, TranslationStore.translate("geolocation.mobile.web"))
        assertEquals("https://www.operator.example/", run.startedActivity()?.dataString)
        AppRun.click(splash, TranslationStore.translate("geolocation.close"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aConfigurationThatCannotBeLoadedShowsTheErrorDialog() = AppRun {
        // Without the configuration file, its request fails and the splash shows the error dialog.
        Files.delete(data.resolve(config))
    }.use { run -> assertEquals(ErrorDialog::class.java, dialogOf(run)) }
}
