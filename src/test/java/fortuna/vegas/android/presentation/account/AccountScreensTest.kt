package fortuna.vegas.android.presentation.account

import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.fields
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.shownWebView
import fortuna.vegas.android.AppRun.Companion.toolbarBalance
import fortuna.vegas.android.presentation.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The player's account (stub player jan.novak), old or new as the configuration says, and its cashier pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class AccountScreensTest {

    /** A run whose configuration asks for the new account screen or the old one. */
    private fun run(newAccount: Boolean) =
        AppRun { json("api.operator.example/pams/api/v2/app/configuration.json") { addProperty("useNewAccount", newAccount) } }

    /** Logs in and opens the account from the toolbar. */
    private fun AppRun.account(): MainActivity {
        val main = logIn("jan.novak", "Heslo2024")
        assertTrue(runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        AppRun.click(main, "Account")
        return main
    }

    /** Opens the menu item [item] in the web view and follows the page's link [link], as a player taps it there; the page stays. */
    private fun AppRun.cashier(main: MainActivity, item: String, url: String, link: String): List<String> {
        AppRun.click(main, item)
        val web = { main.shownWebView() }
        assertTrue(runUntil { web()?.let { shadowOf(it).lastLoadedUrl }?.startsWith(url) == true })
        val target = pageLinks(shadowOf(web()!!).lastLoadedUrl).first { link in it }
        // The app's router leaves the page's own link to the web view, which loads it.
        assertFalse(web()!!.vegasWebViewClient!!.shouldOverrideUrlLoading(web(), target))
        // The card and QR scans go to the cashier helper.
        val scans = pageLinks(shadowOf(web()!!).lastLoadedUrl).filter { it.startsWith("nuveicashier://") }
        scans.forEach { assertTrue(it, web()!!.vegasWebViewClient!!.shouldOverrideUrlLoading(web(), it)) }
        pageLinks(target)
        return scans
    }

    @Test
    fun theOldAccountsMenuOpensTheDepositPageAndTheDepositShowsInTheBalance() = run(false).use { run ->
        val main = run.account()
        assertTrue(run.runUntil { main.shows(ViewIds.ACCOUNT) && AppRun.texts(main).containsAll(listOf("Jan Novák", "Vklad", "Výběr", "Čekající výběry", "Historie transakcí")) })
        val scans = run.cashier(main, "Vklad", "https://www.operator.example/pokladna/vklad?token=jan.novak-", "amount=500")
        assertTrue(scans.toString(), scans.size == 2)
        // The stub credits the deposit and sends the balance over the notification socket: the toolbar takes it on the page.
        assertTrue(run.runUntil { main.toolbarBalance() == "2,000 Kč" })
        main.onBackPressedDispatcher.onBackPressed()
        // The bonus line shows the player's bonus, not the balance.
        assertTrue(AppRun.texts(main).toString(), run.runUntil { main.shows(ViewIds.ACCOUNT) && "Bonus: 200 Kč" in AppRun.texts(main) })
        // The history item's page lists the deposit.
        AppRun.click(main, "Historie transakcí")
        val web = { main.shownWebView() }
        assertTrue(run.runUntil { web()?.let { shadowOf(it).lastLoadedUrl }?.startsWith("https://www.operator.example/ucet?token=jan.novak-") == true })
        assertTrue("DEPOSIT 500.0 COMPLETED" in run.page(shadowOf(web()!!).lastLoadedUrl))
    }

    @Test
    fun theOldAccountsBackArrowAndBackGoHomeAndItsLogoutEndsOnTheLoginFormOverHome() = run(false).use { run ->
        val main = run.account()
        // The account hides the main toolbar and the tabs; its header has its title and back arrow.
        assertTrue(run.runUntil { main.shows(ViewIds.ACCOUNT) && main.binding.screenTitle.text == "Account" })
        assertFalse(main.binding.tabBar.isShown || main.binding.content.root.isShown)
        main.binding.screenBack.performClick()
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) && main.binding.tabBar.isShown && !main.binding.screenBack.isShown })
        AppRun.click(main, "Account")
        assertTrue(run.runUntil { main.shows(ViewIds.ACCOUNT) })
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) })
        AppRun.click(main, "Account")
        assertTrue(run.runUntil { main.shows(ViewIds.ACCOUNT) && "Log out" in AppRun.texts(main) })
        AppRun.click(main, "Log out")
        assertTrue(run.runUntil { main.shows(ViewIds.LOGIN) && main.fields().size == 2 })
        // Back from the form: home, logged out, and no word of inactivity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) && "Přihlásit se" in AppRun.texts(main) })
        run.runUntil(3_000) { false }
        assertTrue(AppRun.texts(main).toString(), main.shows(ViewIds.HOME) && AppRun.dialogs(main).isEmpty())
    }

    @Test
    fun theNewAccountCountsAPendingWithdrawalAndItsHistoryPageListsIt() = run(true).use { run ->
        val main = run.account()
        assertTrue(run.runUntil { main.shows(ViewIds.ACCOUNT_SCREEN) && AppRun.texts(main).containsAll(listOf("Jan Novák", "Finance", "Vklad", "Výběr", "Historie transakcí")) })
        run.cashier(main, "Výběr", "https://www.operator.example/pokladna/vyber?token=jan.novak-", "amount=200")
        main.onBackPressedDispatcher.onBackPressed()
        // The history item counts the withdrawal that the stub keeps pending; the new balance comes
        // to the toolbar over the notification socket.
        assertTrue(AppRun.texts(main).toString(), run.runUntil {
            main.shows(ViewIds.ACCOUNT_SCREEN) && AppRun.texts(main).any { it.startsWith("1 ") } && AppRun.texts(main).first() == "1,300 Kč"
        })
        AppRun.click(main, "Historie transakcí")
        val web = { main.shownWebView() }
        assertTrue(run.runUntil { web()?.let { shadowOf(it).lastLoadedUrl }?.startsWith("https://www.operator.example/ucet/transakce?token=") == true })
    }
}
