package fortuna.vegas.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.AdapterView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ViewIds
import fortuna.vegas.android.presentation.games.GamesAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import android.webkit.CookieManager
import app.auth.AuthRepository
import androidx.core.content.FileProvider
import app.config.ServerSetting
import app.di2.AppModules
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.webview.VegasWebView
import fortuna.vegas.android.presentation.games.PlayGameActivity
import gamefilter.GameFilterManager
import notifications.NotificationSocketManager
import fortuna.vegas.android.presentation.splash.SplashActivity
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.device.AndroidKeyStoreStandIn
import stubs.server.StubServer
import java.lang.reflect.Modifier
import java.nio.file.Files
import sun.misc.Unsafe
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/**
 * One run of the app from its launcher against the stub server, which answers from a copy of
 * stubs/data that [edit] may change first.
 */
class AppRun(edit: AppRun.() -> Unit = {}) : AutoCloseable {
    val data: Path = Files.createTempDirectory("stub-data")
    private val server: StubServer
    private val screens = mutableListOf<ActivityController<*>>()

    init {
        val source = Paths.get("stubs/data")
        Files.walk(source).use { paths ->
            paths.filter { Files.isRegularFile(it) }.forEach { Files.copy(it, data.resolve(source.relativize(it).toString()).also { t -> Files.createDirectories(t.parent) }) }
        }
        edit()
        // As the device's runtime has: a handler for a thread's uncaught exception (without one,
        // Crashlytics ends the process after recording it).
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught in ${thread.name}"); error.printStackTrace()
        }
        AndroidKeyStoreStandIn.install()
        server = StubServer.start(data)
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl())
    }

    /** The stub's data of the player [user] as it stands now (players/accounts.json). */
    fun player(user: String): JsonObject = JsonParser.parseString(Files.readString(data.resolve("players/accounts.json"))).asJsonArray
        .map { it.asJsonObject }.first { it["username"].asString == user }

    /** Changes one data file of the stub (a JSON object) before the run. */
    fun json(file: String, change: JsonObject.() -> Unit) {
        val path = data.resolve(file)
        val obj = JsonParser.parseString(Files.readString(path)).asJsonObject
        obj.change()
        Files.writeString(path, obj.toString())
    }

    fun launch(intent: Intent? = null): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().also { screens += it }

    /** Starts from the launcher (with [intent], e.g. a deep link) and opens the screen the start leads to. */
    fun startMain(intent: Intent? = null): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        launch(intent)
        runUntil { startedActivity() != null }
        return openMain()
    }

    /** Opens the main screen with the intent that the start sent to it. */
    fun openMain(): MainActivity {
        return Robolectric.buildActivity(MainActivity::class.java, startedActivity()).setup().also { screens += it }.get()
    }

    /** Starts the app, opens the login form from the toolbar and sends [user] and [password] as a player types them. */
    fun logIn(user: String, password: String): MainActivity {
        val main = startMain()
        check(runUntil { "Přihlásit se" in texts(main) })
        click(main, "Přihlásit se")
        check(runUntil { main.shows(ViewIds.LOGIN) && main.fields().size == 2 })
        main.fields()[0].setText(user)
        main.fields()[1].setText(password)
        main.submitLogin()
        return main
    }

    /** Taps Play on the details sheet of [main] and opens the game's screen that the app starts. */
    fun play(main: MainActivity): PlayGameActivity {
        click(main, "Play")
        check(runUntil { startedActivity()?.component?.className == PlayGameActivity::class.java.name })
        return Robolectric.buildActivity(PlayGameActivity::class.java, startedActivity()).setup().get()
    }

    /** Starts the screen that the app asked the system for with [intent], as the system does. */
    fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** The controller of [activity], which the system's lifecycle steps (stop, rotate) go through. */
    fun controller(activity: Activity): ActivityController<*> = screens.first { it.get() === activity }

    /** The links of the page [url] as the stub server answers it (the web view itself loads nothing here). */
    fun pageLinks(url: String): List<String> =
        Regex("href=\"([^\"]+)\"").findAll(page(url)).map { it.groupValues[1] }.toList()

    /** The page at [url], as the stub serves it. */
    fun page(url: String): String =
        OkHttpClient().newCall(Request.Builder().url(ServerSetting.url(url)).build()).execute().use { it.body!!.string() }

    /** Lets the app run, main-looper time and background work, until [done] holds or [millis] (30 s) pass. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun runUntil(millis: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Compose lays out changed content when the window draws, which Robolectric's windows
            // don't; it is laid out here, as Compose's own test harness does.
            screens.mapNotNull { it.get() as? Activity }.flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    /** Types [text] into the focused Compose text field of [activity], replacing its text, as the keyboard does. */
    fun type(activity: Activity, text: String) {
        val field = composeNodes(activity).first { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** The activity the app started last, or null. */
    fun startedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

    fun requests(): List<String> = server.requests()

    /** The stub ends the player's sessions, as when the player is logged out on another device, once the app's socket listens. */
    fun endSessions(player: String) {
        check(runUntil { server.listening(player) })
        server.endSessions(player)
    }

    override fun close() {
        // The screens are closed and their last frame run, so that none is left pending for the
        // next test (a pending frame of the shared frame clock stops later animations).
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The app's background work ends with it: the session's keep-alive and the notification
        // socket, and the cookies of its session (the cookie store outlives the test).
        with(GlobalContext.get()) {
            get<AuthRepository>().stopSession()
            get<NotificationSocketManager>().disconnect()
        }
        CookieManager.getInstance().removeAllCookies(null)
        server.close()
        System.clearProperty(ServerSetting.PROPERTY)
        stopKoin()
        // The keyed view models live as long as the process; the next test is a new start.
        with(AppModules) {
            listOf(sessionObservers, subscriptions, tickerHandlers, eventListeners, errorLogs, cachedResults,
                retryQueue, pendingRequests, lifecycleCallbacks).forEach { it.clear() }
        }
        // FileProvider keeps each authority's folders for the process; the next test has new ones.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // So are the shared game filters, with their games.
        (GameFilterManager::class.java.getDeclaredField("sharedInstances").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        renewInjected()
    }

    /**
     * The app's Kotlin objects keep what Koin gave them at first use (e.g. the Navigator's
     * preferences, with the last test's login), so each gets it anew from the next start's Koin.
     */
    @OptIn(KoinInternalApi::class)
    private fun renewInjected() {
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for (name in SINGLETONS) {
            val type = Class.forName(name)
            for (field in type.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == Lazy::class.java && it.name.endsWith("\$delegate") }) {
                val old = field.apply { isAccessible = true }.get(null) as Lazy<*>
                val getter = "get" + field.name.removeSuffix("\$delegate").replaceFirstChar { it.uppercase() }
                val kind = type.declaredMethods.firstOrNull { it.name == getter && it.parameterCount == 0 }?.returnType ?: continue
                if (!old.isInitialized()) continue
                val previous = old.value
                val fresh = lazy {
                    runCatching {
                        val koin = GlobalContext.get()
                        koin.scopeRegistry.rootScope.getAll<Any>(kind.kotlin).firstOrNull { it.javaClass == previous?.javaClass } ?: koin.get<Any>(kind.kotlin)
                    }.getOrElse { previous }
                }
                unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), fresh)
            }
        }
    }

    companion object {
        private val SINGLETONS = listOf("fortuna.vegas.android.presentation.main.Navigator", "app.localization.TranslationStore",
            "app.analytics.AnalyticsTracker", "app.analytics.CrashReporter", "app.camera.webview.DocumentUploader",
            "app.launcher.PokerLauncher", "app.launcher.SportsbookLauncher", "app.catalog.GameRepository",
            "app.catalog.CollectionRepository", "app.catalog.CategoryRepository", "app.catalog.ProductRepository",
            "app.catalog.ProductCache", "app.catalog.FavoritesCache", "app.catalog.TickerManager", "app.catalog.TickerManager2")

        /** The dialogs an activity shows now. */
        fun dialogs(activity: Activity): List<DialogFragment> =
            fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>()

        /** The fragments of [manager] and, in turn, of their own child managers (e.g. the navigation host's). */
        private fun fragments(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        /**
         * Taps the shown view (window or dialog) whose text is [text], as a user does: the tap goes to it or the
         * nearest clickable view holding it, a list's row goes to its list, and a label over a control (no
         * clickable view holds it) is touched in its middle, so that the view under it takes the touch.
         */
        fun click(activity: Activity, text: String) {
            require(text.isNotBlank()) { "no text to tap" }
            // A user's taps come a while apart, which the app's double-tap guards expect.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A dialog's window lies over the activity's.
            val view = roots(activity).reversed().firstNotNullOfOrNull { find(it, text) } ?: return clickCompose(activity, text)
            tap(view)
        }

        /** As [click], in a window the activity doesn't list (a popup window, a plain dialog): its root view [window]. */
        fun click(window: View, text: String) {
            require(text.isNotBlank()) { "no text to tap" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tap(requireNotNull(find(window, text)) { "no \"$text\" shown" })
        }

        private fun tap(view: View) {
            var target: View? = view
            while (target != null && !target.isClickable) {
                val parent = target.parent
                if (parent is AdapterView<*>) return parent.performItemClick(target, parent.getPositionForView(target), 0).let { }
                target = parent as? View
            }
            if (target != null) target.performClick() else touch(view)
            shadowOf(Looper.getMainLooper()).idle()
        }

        private fun touch(view: View) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
                    .also { view.rootView.dispatchTouchEvent(it) }.recycle()
            }
        }

        /** Taps the Compose text [text]: the nearest clickable node holding it. */
        private fun clickCompose(activity: Activity, text: String) {
            var node = composeNodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: throw AssertionError("no \"$text\" in ${texts(activity)}")
            while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: throw AssertionError("\"$text\" is not clickable")
            node.tap()
        }

        /** Taps the clickable Compose node, as a finger's click on it. */
        fun SemanticsNode.tap() {
            config[SemanticsActions.OnClick].action!!.invoke()
        }

        /** Taps the tab at [index] of the main screen's tab bar; returns its destination. */
        fun openTab(main: MainActivity, index: Int): Int {
            val id = main.binding.tabBar.menu.getItem(index).itemId
            main.findViewById<View>(id).performClick()
            return id
        }

        /** The Compose hosts in the windows of [activity]. */
        private fun composeRoots(activity: Activity): List<ViewRootForTest> =
            roots(activity).flatMap { it.tree() }.filterIsInstance<ViewRootForTest>()

        /** Every semantics node of the Compose content in the windows of [activity]. */
        private fun composeNodes(activity: Activity): List<SemanticsNode> = roots(activity).flatMap { it.semanticsNodes() }

        /** Every semantics node of the Compose content in this view and the views inside it. */
        fun View.semanticsNodes(): List<SemanticsNode> =
            tree().filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

        private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

        /** Whether the main screen shows [destination]. */
        fun MainActivity.shows(destination: Int) = navController.currentDestination?.id == destination

        /** The web view that the main screen shows, or null. */
        fun MainActivity.shownWebView() = window.decorView.tree().filterIsInstance<VegasWebView>().firstOrNull { it.isShown }

        /** The balance that the main screen's toolbar shows. */
        fun MainActivity.toolbarBalance() = findViewById<View>(R.id.content).findViewById<TextView>(R.id.balanceText).text.toString()

        /** The shown text fields of the main screen. */
        fun MainActivity.fields() = window.decorView.tree().filterIsInstance<EditText>().filter { it.isShown }

        /** Taps the login form's button (the toolbar's, with the same label, opens the form). */
        fun MainActivity.submitLogin() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            window.decorView.tree().filterIsInstance<Button>().last { it.isShown && it.text == "Přihlásit se" }.performClick()
        }

        /** The game codes of the game lists among these views, in their order. */
        fun List<View>.gameCodes(): List<String?> =
            filterIsInstance<RecyclerView>().mapNotNull { it.adapter as? GamesAdapter }.flatMap { it.games }.map { it.gameCode }

        /** The view and every view inside it. */
        fun View.tree(): List<View> =
            listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).tree() } } ?: emptyList())

        /** The window of the activity, then the window of each dialog it shows. */
        private fun roots(activity: Activity): List<View> =
            listOf(activity.window.decorView) + dialogs(activity).mapNotNull { it.dialog?.window?.decorView }

        private fun find(view: View, text: String): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }

        /** The widgets of the tab shown: each item of its lists, as its view class and its texts. */
        fun widgets(activity: Activity): List<String> {
            val lists = activity.window.decorView.tree().filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
                .filter { it.id != View.NO_ID && it.resources.getResourceEntryName(it.id).startsWith("dual") }
            // Each widget in turn is scrolled to, as a list lays out only what is on screen.
            return lists.flatMap { list ->
                (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
                    list.scrollToPosition(position)
                    shadowOf(Looper.getMainLooper()).idle()
                    list.findViewHolderForAdapterPosition(position)?.itemView?.let { item ->
                        "${item.javaClass.simpleName} ${mutableListOf<String>().also { collect(item, it) }}"
                    }
                }.also { list.scrollToPosition(0); shadowOf(Looper.getMainLooper()).idle() }
            }
        }

        /** The texts on the screen: text views and Compose texts of the window, then of each dialog. */
        fun texts(activity: Activity): List<String> {
            return roots(activity).flatMap { root -> mutableListOf<String>().also { collect(root, it) } }
        }

        private fun collect(view: View, out: MutableList<String>) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }

        private fun collect(node: SemanticsNode, out: MutableList<String>) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
            node.children.forEach { collect(it, out) }
        }
    }
}
