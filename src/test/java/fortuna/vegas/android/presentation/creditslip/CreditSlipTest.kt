/*
 * Checks depositing a retail credit slip, either by scanning its barcode from the account's slip
 * item or by typing its PIN, reached through a link on the deposit page. loggedIn installs the
 * stub camera with a picture, grants the camera permission and logs in, waiting for home and the
 * 1,500 Kč balance. The barcode test shows the camera a slip. The PIN test shows it a picture with
 * no code, so the player turns to the PIN form. After each deposit the balance is checked on the
 * stub's player record, and in the first test on the toolbar too.
 */
package fortuna.vegas.android.presentation.creditslip

import android.Manifest
import android.widget.Button
import android.widget.EditText
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.shownWebView
import fortuna.vegas.android.AppRun.Companion.toolbarBalance
import fortuna.vegas.android.R
import fortuna.vegas.android.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.DeviceCamera

/** The retail credit slip's deposit (stub slips in players/creditslips.json), by its barcode or its PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp", shadows = [DeviceCamera.ShadowCameraPreview::class])
class CreditSlipTest {

    /** Logs in with the camera allowed, the camera seeing [picture]; the account shows the balance. */
    private fun AppRun.loggedIn(picture: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // The camera stub must be installed and given its picture before login, so the scanner
        // sees that picture when it opens.
        DeviceCamera.install(app)
        DeviceCamera.sees(picture)
        // Granting the permission up front keeps the scanner from asking for it during the test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = logIn("jan.novak", "Heslo2024")
        assertTrue(runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        return main
    }

    @Test
    fun theAccountsScanReadsTheSlipsBarcodeAndCreditsItOnceOnly() = AppRun().use { run ->
        val main = run.loggedIn("slip.png")
        AppRun.click(main, "Account")
        assertTrue(run.runUntil { main.shows(ViewIds.ACCOUNT) && "Vklad tiketem" in AppRun.texts(main) })
        AppRun.click(main, "Vklad tiketem")
        // The scanner reads the slip's code; the stub credits its 300 Kč.
        assertTrue(run.runUntil { "Vklad proběhl" in AppRun.texts(main) })
        // 1,500 plus the slip's 300 gives 1,800 on the stub's record; the delta of 0.0 demands the
        // exact value.
        assertEquals(1800.0, run.player("jan.novak")["balance"].asDouble, 0.0)
        assertTrue(run.runUntil { main.toolbarBalance() == "1,800 Kč" })
        // Scanned again, the used slip is refused.
        AppRun.click(main, "Vložit další tiket")
        // Scanning the same slip again must fail, and the check after it shows the balance still
        // at 1,800.
        assertTrue(run.runUntil { AppRun.texts(main).containsAll(listOf("Vklad se nezdařil", "Tiket se nepodařilo vložit.")) })
        assertEquals(1800.0, run.player("jan.novak")["balance"].asDouble, 0.0)
    }

    @Test
    fun theDepositPagesSlipLinkTakesThePinWhichMustBeFilledInAndKnown() = AppRun().use { run ->
        val main = run.loggedIn("document.jpg")
        AppRun.click(main, "Account")
        assertTrue(run.runUntil { "Vklad" in AppRun.texts(main) })
        AppRun.click(main, "Vklad")
        val web = { main.shownWebView() }
        assertTrue(run.runUntil { web()?.let { shadowOf(it).lastLoadedUrl }?.startsWith("https://www.operator.example/pokladna/vklad") == true })
        // The deposit page's link carrying native-navigation=ssbtDeposit is the one that leads to
        // the native slip screen.
        val link = run.pageLinks(shadowOf(web()!!).lastLoadedUrl).first { "native-navigation=ssbtDeposit" in it }
        // The client takes this link over, returning true, instead of loading it in the web view.
        assertTrue(web()!!.vegasWebViewClient!!.shouldOverrideUrlLoading(web(), link))
        // No code in sight: the player turns to the PIN.
        assertTrue(run.runUntil { main.shows(ViewIds.ssbtDeposit) && "Zadat PIN" in AppRun.texts(main) })
        AppRun.click(main, "Zadat PIN")
        assertTrue(run.runUntil { "Vklad PINem" in AppRun.texts(main) })
        val pin = main.findViewById<EditText>(R.id.pin)
        val code = main.findViewById<EditText>(R.id.code)
        val deposit = main.findViewById<Button>(R.id.deposit)
        // Without the control number the form refuses: the button stays off, and a press only tells what is missing.
        pin.setText("K7M2Q9")
        // With only the PIN filled in, the deposit button stays disabled.
        assertFalse(deposit.isEnabled)
        // performClick runs the listener even on a disabled button; here it only shows the toast
        // naming what is missing.
        deposit.performClick()
        assertEquals("Vyplňte PIN i kontrolní číslo.", ShadowToast.getTextOfLatestToast())
        // A control number that does not match this PIN makes the stub reject the slip as invalid.
        code.setText("0000")
        deposit.performClick()
        assertTrue(run.runUntil { "Tiket je neplatný." in AppRun.texts(main) })
        // Vložit další tiket returns to the PIN form, whose fields are looked up again below.
        AppRun.click(main, "Vložit další tiket")
        assertTrue(run.runUntil { "Vklad PINem" in AppRun.texts(main) })
        // The PIN as typed in capitals is the slip's: credited.
        main.findViewById<EditText>(R.id.pin).setText("K7M2Q9")
        main.findViewById<EditText>(R.id.code).setText("5521")
        main.findViewById<Button>(R.id.deposit).performClick()
        assertTrue(run.runUntil { "Vklad proběhl" in AppRun.texts(main) })
        // The matching pair credits 300, taking the stub's balance from 1,500 to 1,800.
        assertEquals(1800.0, run.player("jan.novak")["balance"].asDouble, 0.0)
    }
}
