/*
 * Runs the whole app once as a demonstration rather than a check. It boots the splash screen
 * through AppRun, prints what each stage shows and what the stub server was asked, walks every
 * main-screen tab, and writes a PNG of the last screen shown. main runs the single test through
 * JUnitCore, so the exec goal can start it and turn its result into an exit code.
 */
package fortuna.vegas.android

import android.graphics.Bitmap
import android.graphics.Canvas
import fortuna.vegas.android.presentation.main.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app outside surefire:  mvn -q test-compile exec:exec@start
 * It starts the stub server (stubs/), boots the app from its launcher under Robolectric, prints
 * what the splash screen shows and where the start leads, then each tab's widgets (view class and
 * texts), and writes a PNG of the main screen's home tab (of the splash when the start stops there). The name
 * does not match surefire's *Test pattern, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h900dp")
class AppLauncher {
    @Test
    fun launch() {
        AppRun().use { run ->
            val splash = run.launch().get()
            println("started ${splash.javaClass.name} in ${splash.application.javaClass.name}")
            // The runUntil results are ignored here: a stage that never comes only shortens the
            // printout instead of failing the run.
            run.runUntil { AppRun.texts(splash).isNotEmpty() }
            println("splash screen: ${AppRun.texts(splash)}")
            // The start ends either by starting the next activity or by showing a dialog over the
            // splash.
            run.runUntil { run.startedActivity() != null || AppRun.dialogs(splash).isNotEmpty() }
            AppRun.dialogs(splash).forEach { println("dialog ${it.javaClass.simpleName}: ${AppRun.texts(splash)}") }
            run.startedActivity()?.let { println("next screen: ${it.component?.className}") }
            println("stub server asked: ${run.requests()}")
            var shown: android.app.Activity = splash
            // Robolectric records the intent of an activity the app starts without creating it, so
            // the main screen is built from that intent only when the start leads there.
            if (run.startedActivity()?.component?.className == MainActivity::class.java.name) {
                val main = run.openMain()
                run.runUntil { AppRun.texts(main).size > 1 }
                val menu = main.binding.tabBar.menu
                println("main screen tabs: ${(0 until menu.size()).map { menu.getItem(it).title }}")
                // Each tab in turn, then back to the home tab for the screenshot.
                for (i in (1 until menu.size()) + 0) {
                    val tab = AppRun.openTab(main, i)
                    run.runUntil { main.navController.currentDestination?.id == tab }
                    // This always-false condition just waits 3 s for the tab's content to load
                    // before its widgets are listed.
                    run.runUntil(3_000) { false }
                    println("tab ${menu.getItem(i).title}: ${AppRun.widgets(main).joinToString("; ")}")
                }
                shown = main
            }
            val decor = shown.window.decorView
            // coerceAtLeast(1) keeps createBitmap from getting a zero size when the window was
            // never laid out.
            val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // The screenshot.file system property picks the output path, with target/start.png
            // otherwise.
            val out = File(System.getProperty("screenshot.file", "target/start.png"))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${out.absolutePath}")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            // The exit code is 0 on success and 1 on any failure, so the exec goal reports the
            // outcome.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
