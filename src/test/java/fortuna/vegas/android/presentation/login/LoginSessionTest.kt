/*
 * Drives the login flows from the main screen against the stub server's player accounts, each test
 * on a fresh AppRun whose logIn types the credentials and submits them. Assertions read the
 * visible texts through AppRun.texts and the stub's side through run.requests() and run.player.
 * DataPersistence, taken from Koin, is set directly to age the session or the last reminder. The
 * private helpers send a code through the screen's one field, open the Menu tab by its title, and
 * find the session timer by its two-digit ending.
 */
package fortuna.vegas.android.presentation.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.fields
import fortuna.vegas.android.AppRun.Companion.submitLogin
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.presentation.dialogs.LoginErrorDialog
import fortuna.vegas.android.presentation.login.tfa.TwoFactorBlockedFragment
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.termsandconditions.TermsAndConditionsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.hardware.biometrics.BiometricManager
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.presentation.webview.VegasWebView
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import stubs.device.ShadowGoogleApiAvailability
import org.koin.mp.KoinPlatform
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Login from the app's start against the stub's players (stubs/data/players/accounts.json). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class LoginSessionTest {

    /** Types [code] into the screen's one field and sends it with [button]. */
    private fun MainActivity.send(code: String, button: String) {
        // single() fails the test if the screen shows more or fewer than one field.
        fields().single().setText(code)
        AppRun.click(this, button)
    }

    private fun MainActivity.openMenu() =
        AppRun.openTab(this, (0 until binding.tabBar.menu.size()).first { binding.tabBar.menu.getItem(it).title == "Menu" })

    /**
     * Null when no visible text ends in three two-digit groups, which is how the logged-out menu
     * is checked.
     */
    private fun MainActivity.sessionTime() = AppRun.texts(this).firstOrNull { Regex("\\d\\d:\\d\\d:\\d\\d$") in it }

    /**
     * Koin's instance, so values set here are the ones the app reads.
     */
    private fun persistence() = KoinPlatform.getKoin().get<DataPersistence>()

    @Test
    fun theRightCredentialsLogInAndTheNextStartResumesTheSession() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        // The login closes and the toolbar shows the player's balance.
        assertTrue(AppRun.texts(main).toString(), run.runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        // A second startMain on the same run shows the balance without logging in again, because
        // the session was kept.
        val next = run.startMain()
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(next) })
    }

    @Test
    fun logoutFromTheAccountEndsTheSessionAndTheMainScreenIsLoggedOutAgain() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        // Account only appears on the home screen once the player is logged in.
        assertTrue(AppRun.texts(main).toString(), run.runUntil { "Account" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        AppRun.click(main, "Account")
        assertTrue(run.runUntil { "Log out" in AppRun.texts(main) })
        // The account screen tells the server the player is still there.
        assertTrue(run.runUntil { run.requests().any { "_keep-alive-native" in it } })
        AppRun.click(main, "Log out")
        // The logout request is sent first; the screen turns logged out after it.
        assertTrue(run.runUntil { run.requests().any { "_logout-native" in it } })
        // The login button is back and the balance is gone.
        assertTrue(run.runUntil { "Přihlásit se" in AppRun.texts(main) && "1,500 Kč" !in AppRun.texts(main) })
        // Logged out, the menu's session time is not shown.
        main.openMenu()
        assertTrue(run.runUntil { "Nastavení" in AppRun.texts(main) })
        // Logged out, no menu text ends in a time, so sessionTime is null.
        assertEquals(null, main.sessionTime())
        // The next login starts from the user name used last.
        AppRun.click(main, "Přihlásit se")
        assertTrue(run.runUntil { main.fields().size == 2 })
        // The first of the two fields holds the user name from the last login.
        assertEquals("jan.novak", main.fields()[0].text.toString())
    }

    @Test
    fun theSessionTimeCountsAndAStartAnHourAfterTheLastReminderRemindsAgain() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(AppRun.texts(main).toString(), run.runUntil { "1,500 Kč" in AppRun.texts(main) })
        main.openMenu()
        // The time shown right after login has zero in its first two fields.
        assertTrue(run.runUntil { main.sessionTime()?.contains(" 00:00:") == true })
        val counted = main.sessionTime()
        // A change from the value read above proves that the timer counts.
        assertTrue(run.runUntil { main.sessionTime() != counted })
        // The reminder time is stored in seconds: currentTimeMillis divided by 1000, minus 3600,
        // is one hour ago.
        persistence().setLastTimeDialogShown(System.currentTimeMillis() / 1000 - 3600)
        val next = run.startMain()
        // Only the next start checks the time since the last reminder, and an hour has passed, so
        // it shows the reminder.
        assertTrue(run.runUntil { "Time check" in AppRun.texts(next) })
    }

    @Test
    fun aKeepAliveAfterLongInactivityEndsTheSessionWithTheAutoLogoutMessage() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        // The player's last action was 31 minutes ago; the account screen reports it at once.
        persistence().setMillisFromLastAction(System.currentTimeMillis() - 31 * 60_000)
        AppRun.click(main, "Account")
        // Opening Account sends the keep-alive with that last action, and the app shows the
        // auto-logout message.
        assertTrue(run.runUntil { "You have been logged out because you were inactive." in AppRun.texts(main) })
        AppRun.click(main, "OK")
        // After OK the stored session is gone and the login button shows.
        assertTrue(run.runUntil { !persistence().isLogged() && "Přihlásit se" in AppRun.texts(main) })
    }

    /**
     * The block edits the stub's players/urls.json before the run starts, giving the player a page
     * under vegas_rg_popup.
     */
    @Test
    fun theResponsibleGamingPageThatTheServerHasForThePlayerOpensAfterLogin() = AppRun {
        // The configuration asks for the message (market.responsibleMessage); the server has one.
        json("players/urls.json") { addProperty("vegas_rg_popup", "https://www.operator.example/zodpovedne-hrani?token=[token]") }
    }.use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        // After login the main screen shows a web view instead of home.
        assertTrue(run.runUntil { main.shows(ViewIds.WEB_VIEW) })
        assertTrue(run.runUntil {
            main.window.decorView.tree().filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl?.startsWith("https://www.operator.example/zodpovedne-hrani") == true }
        })
    }

    @Test
    fun anEmptyPasswordIsNotSentAndAWrongOneShowsTheServersMessage() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "")
        // An empty password is refused on the device with this message.
        assertTrue(run.runUntil { "Please enter your password." in AppRun.texts(main) })
        // The form reads top down: the user name, the password, the switch beside its label, then the button.
        fun top(id: Int) = IntArray(2).also { main.findViewById<View>(id).getLocationInWindow(it) }[1]
        val tops = listOf(ViewIds.formFirstEdit, ViewIds.formSecondEdit, ViewIds.formSwitch, ViewIds.formSubmit).map(::top)
        // sorted().distinct() equals the list only when the tops strictly increase, so no two
        // fields share a row and none is out of order.
        assertEquals(tops.toString(), tops.sorted().distinct(), tops)
        // The footer sits below the password and above the button.
        assertTrue(top(ViewIds.formFooter) > top(ViewIds.formSecondEdit) && top(ViewIds.formFooter) < top(ViewIds.formSubmit))
        // The empty password sent no login request to the stub.
        assertFalse(run.requests().any { "_login-native" in it })
        main.fields()[1].setText("Heslo2023")
        main.submitLogin()
        // A wrong password goes to the server and comes back as a LoginErrorDialog.
        assertTrue(run.runUntil { AppRun.dialogs(main).any { it is LoginErrorDialog } })
        assertTrue(run.runUntil { "Wrong user name or password." in AppRun.texts(main) })
    }

    @Test
    fun twoFactorTakesTheRightCodeAfterAWrongOne() = AppRun().use { run ->
        val main = run.logIn("eva.dvorak", "Tajne2024")
        // This player's login leads to the trusted-device code screen, not home.
        assertTrue(run.runUntil { main.shows(ViewIds.trustedDeviceFragment) })
        main.send("000000", "Verify")
        // A wrong six-digit code is sent and refused by the server.
        assertTrue(run.runUntil { "The code is not valid." in AppRun.texts(main) })
        main.send("654321", "Verify")
        // The right code after a wrong one logs in and shows this player's balance.
        assertTrue(run.runUntil { "820.50 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
    }

    @Test
    fun threeWrongCodesBlockTwoFactor() = AppRun().use { run ->
        val main = run.logIn("eva.dvorak", "Tajne2024")
        assertTrue(run.runUntil { main.shows(ViewIds.trustedDeviceFragment) })
        // A code that is not six digits long is not sent.
        main.send("123", "Verify")
        // The three-digit code is refused on the device and is not counted against the player.
        assertTrue(run.runUntil { "Please enter the code from the SMS." in AppRun.texts(main) })
        repeat(2) {
            main.send("000000", "Verify")
            assertTrue(run.runUntil { "The code is not valid." in AppRun.texts(main) })
        }
        // The third wrong code that is sent, with the short one not counted, blocks two-factor.
        main.send("000000", "Verify")
        // The blocked screen sits in the navigation host's child fragment manager, so it is
        // searched there.
        assertTrue(run.runUntil { main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.any { it is TwoFactorBlockedFragment } })
        // Back from it the player is not logged in: the toolbar's button opens the login form.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) && "Přihlásit se" in AppRun.texts(main) })
        // The stored session is not logged in after the block.
        assertFalse(persistence().isLogged())
        AppRun.click(main, "Přihlásit se")
        // The login form opens again with its two fields.
        assertTrue(run.runUntil { main.shows(ViewIds.LOGIN) && main.fields().size == 2 })
    }

    @Test
    fun aPlayerWithAnUnverifiedPhoneVerifiesItAfterLogin() = AppRun().use { run ->
        val main = run.logIn("petr.svoboda", "Kostky2024")
        // A player with an unverified phone is sent to the phone verification screen after login.
        assertTrue(run.runUntil { main.shows(ViewIds.mobileVerificationFragment) })
        main.send("9933", "Verify")
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) && "50 Kč" in AppRun.texts(main) })
        // The stub marks the phone as verified in the player's record.
        assertTrue(run.player("petr.svoboda")["phoneVerified"].asBoolean)
    }

    @Test
    fun aPlayerWhoOwesThePhoneAndTheTermsGivesTheCodeThenAcceptsTheTerms() = AppRun().use { run ->
        val main = run.logIn("pavel.novotny", "Hory2024")
        assertTrue(run.runUntil { main.shows(ViewIds.mobileVerificationFragment) })
        main.send("8080", "Verify")
        // After the phone code, the terms dialog comes next for a player who lacks consent.
        assertTrue(run.runUntil { AppRun.dialogs(main).any { it is TermsAndConditionsDialog } })
        AppRun.click(main, "Accept")
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) && "440 Kč" in AppRun.texts(main) })
        // Accepting sets consent in the stub's player record.
        assertTrue(run.player("pavel.novotny")["consent"].asBoolean)
    }

    @Test
    fun aPlayerWithoutConsentAcceptsTheNewTermsAfterLogin() = AppRun().use { run ->
        val main = run.logIn("lucie.kralova", "Karty2024")
        // This player has the phone verified, so only the terms dialog follows login.
        assertTrue(run.runUntil { AppRun.dialogs(main).any { it is TermsAndConditionsDialog } })
        AppRun.click(main, "Accept")
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) && "310 Kč" in AppRun.texts(main) })
        assertTrue(run.player("lucie.kralova")["consent"].asBoolean)
    }

    @Test
    fun theRegistrationOpensItsPage() = AppRun().use { run ->
        // Playing needs a login; logged out, the details sheet's play button leads to the registration.
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://games/golden_reels")))
        assertTrue(run.runUntil { "Play" in AppRun.texts(main) })
        AppRun.click(main, "Play")
        // Play, logged out, leads to the registration screen.
        assertTrue(run.runUntil { main.shows(ViewIds.registration) })
        assertTrue(run.runUntil {
            main.window.decorView.tree().filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl == "https://www.operator.example/registrace" }
        })
        // The login screen's button opens the configuration's registration page in the browser.
        val login = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://login")))
        assertTrue(run.runUntil { "Registrovat" in AppRun.texts(login) })
        AppRun.click(login, "Registrovat")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The sequence drains every started activity until one views the registration URL; it ends
        // at the first null.
        assertTrue(run.runUntil { generateSequence { app.nextStartedActivity }.any { it.data == Uri.parse("https://www.operator.example/registrace") } })
    }

    /** On a device with Play services, which the login asks for before it offers the fingerprint. */
    @Test
    @Config(shadows = [ShadowGoogleApiAvailability::class])
    fun afterALogoutThatKeepsTheRememberedLoginTheFingerprintLogsInAgain() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        // The first login, with the password, is the first of the two login requests counted at
        // the end.
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        // A game page's "log out everywhere" ends the session here and keeps the remembered login.
        Navigator.navigate(MainNavigationEvent.Deeplink("ftnvegascz://games/golden_reels"))
        assertTrue(run.runUntil { "Play" in AppRun.texts(main) })
        val game = run.play(main)
        val web = game.window.decorView.tree().filterIsInstance<VegasWebView>().single()
        // The game page's logoutall link is passed through the client as if the page had followed
        // it.
        web.vegasWebViewClient!!.shouldOverrideUrlLoading(web, run.pageLinks(shadowOf(web).lastLoadedUrl).first { "logoutall" in it })
        assertTrue(run.runUntil { "Přihlásit se" in AppRun.texts(main) && "1,500 Kč" !in AppRun.texts(main) })
        // Any dialog left over after logout is dismissed so the button click below reaches the
        // screen.
        AppRun.dialogs(main).forEach { it.dismiss() }
        // Without a fingerprint or screen lock on the device, the login says that biometric login is off.
        val biometrics = Shadow.extract<ShadowBiometricManager>(main.getSystemService(BiometricManager::class.java))
        // The shadow reports that biometric login cannot be used, as on a device with neither
        // fingerprint nor screen lock.
        biometrics.setCanAuthenticate(false)
        AppRun.click(main, "Přihlásit se")
        assertTrue(run.runUntil { AppRun.dialogs(main).any { it is FingerprintDisabledDialog } })
        AppRun.click(main, "OK")
        // With one, the prompt's success logs in with the remembered credentials.
        biometrics.setCanAuthenticate(true)
        // The form row with this id opens the biometric prompt once the shadow allows it.
        main.findViewById<View>(ViewIds.formIncludedRow).performClick()
        assertTrue(run.runUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
        // Robolectric's prompt shadow reports success at once, as if the fingerprint matched.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) })
        // Two login requests: the password login and the fingerprint login that reused the
        // remembered credentials.
        assertEquals(2, run.requests().count { "_login-native" in it })
    }

    @Test
    fun aPlayerWhosePasswordExpiredChoosesANewOneThatTheFormAndTheServerAccept() = AppRun().use { run ->
        val main = run.logIn("martin.cerny", "Leto2019")
        // An expired password sends the player to the change-password screen after login.
        assertTrue(run.runUntil { main.shows(ViewIds.changePasswordFragment) })
        // The new password's field comes first, its confirmation's second.
        assertEquals(listOf(ViewIds.passwordInput, ViewIds.emailInput), main.fields().map { it.id })
        // Fills both fields, presses the button and waits for the expected message among the
        // visible texts.
        fun submit(password: String, confirmation: String, answer: String) {
            main.fields()[0].setText(password)
            main.fields()[1].setText(confirmation)
            AppRun.click(main, "Change password")
            assertTrue(AppRun.texts(main).toString(), run.runUntil { answer in AppRun.texts(main) })
        }
        // The form's rules, then the server's: the current password is refused with its message.
        submit("Leto1", "Leto1", "The password is too short.")
        // Letters with no digit fail the form's next rule.
        submit("Podzimni", "Podzimni", "Use letters and numbers in your password.")
        // Two different entries fail the match check.
        submit("Podzim2024", "Podzim2025", "The passwords do not match.")
        // The current password passes the form and is refused by the server.
        submit("Leto2019", "Leto2019", "The new password must differ from the current one.")
        // OK closes the server's message before the next attempt.
        AppRun.click(main, "OK")
        submit("Podzim2024", "Podzim2024", "Your password has been changed.")
        // The stub stores the new password in the player's record.
        assertEquals("Podzim2024", run.player("martin.cerny")["password"].asString)
        // Back on the login form, which keeps the user name, the new password logs in.
        AppRun.click(main, "OK")
        // After the change the login form opens with its two fields.
        assertTrue(run.runUntil { main.shows(ViewIds.LOGIN) && main.fields().size == 2 })
        assertEquals("martin.cerny", main.fields()[0].text.toString())
        main.fields()[1].setText("Podzim2024")
        main.submitLogin()
        // The new password logs in and shows this player's balance.
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) && "75 Kč" in AppRun.texts(main) })
    }
}
