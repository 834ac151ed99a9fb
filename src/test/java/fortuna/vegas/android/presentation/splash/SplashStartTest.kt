package fortuna.vegas.android.presentation.splash

import androidx.fragment.app.DialogFragment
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** The app's start from its launcher against the stub server: each splash outcome leads to its screen. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    private val config = "api.operator.example/pams/api/v2/app/configuration.json"

    private fun nextScreen(run: AppRun): String? {
        val splash = run.launch().get()
        run.runUntil { run.startedActivity() != null || AppRun.dialogs(splash).isNotEmpty() }
        return run.startedActivity()?.component?.className
    }

    private fun dialogOf(run: AppRun): Class<out DialogFragment>? {
        val splash = run.launch().get()
        run.runUntil { AppRun.dialogs(splash).isNotEmpty() || run.startedActivity() != null }
        return AppRun.dialogs(splash).firstOrNull()?.javaClass
    }

    @Test
    fun theConfigurationLeadsFromTheSplashToTheMainScreen() = AppRun().use { run ->
        val splash = run.launch().get()
        // Before the translations are loaded (on a first start) the splash falls back to the
        // bundled slogan; once loaded (also from an earlier start) it shows the server's.
        val slogans = setOf(splash.getString(R.string.splashDescription), "Kasinové hry ve vašem telefonu")
        assertTrue(run.runUntil { AppRun.texts(splash).any { it in slogans } })
        run.runUntil { run.startedActivity() != null }
        assertEquals(MainActivity::class.java.name, run.startedActivity()?.component?.className)
        assertTrue(run.requests().any { it.endsWith("/app/configuration") })
        assertTrue(run.requests().any { it.endsWith("/translations") })
    }

    @Test
    fun anAgeGatedBuildOpensTheAgeGateFirst() = AppRun {
        json(config) { getAsJsonObject("googlePlayRules").add("isAgegatingEnabled", JsonPrimitive(true)) }
    }.use { run -> assertEquals(AgeGatingActivity::class.java.name, nextScreen(run)) }

    @Test
    fun maintenanceShowsTheMaintenanceDialog() = AppRun {
        json(config) { getAsJsonObject("maintenance").addProperty("active", "true") }
    }.use { run -> assertEquals(MaintenanceDialogFragment::class.java, dialogOf(run)) }

    @Test
    fun aNewerMandatoryVersionShowsTheUpdateDialog() = AppRun {
        json("api.operator.example/pams/api/v2/app/version/info.json") {
            addProperty("actualVersion", "2.0.0")
            addProperty("lastMandatoryVersion", "2.0.0")
        }
    }.use { run -> assertEquals(UpdateDialog::class.java, dialogOf(run)) }

    @Test
    fun anUnavailableCountryShowsTheGeoDialog() = AppRun {
        json("gm.operator.example/geo/country.json") { addProperty("countryCode", "DE") }
    }.use { run -> assertEquals(GeoLocationDialog::class.java, dialogOf(run)) }

    @Test
    fun aConfigurationThatCannotBeLoadedShowsTheErrorDialog() = AppRun {
        Files.delete(data.resolve(config))
    }.use { run -> assertEquals(ErrorDialog::class.java, dialogOf(run)) }
}
