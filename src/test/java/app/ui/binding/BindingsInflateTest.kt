/*
 * Checks by reflection that every generated view-binding class among the compiled main classes can
 * inflate its layout under the app theme. bindingClasses scans the class-path folder for candidate
 * classes, and the test calls each one's widest static inflate, asserts a View root and collects
 * every failure, so one run reports all broken layouts at once.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import fortuna.vegas.android.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Modifier

/** Every binding class in the build inflates its layout through its own inflate and finds its views. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** The app's start (VegasApplication) started Koin; the next test's start starts it again. */
    @After
    fun stopApp() = stopKoin()

    /**
     * Takes the first class-path entry that is a directory ending in target/classes, which
     * excludes target/test-classes, and turns each top-level .class file under it into a class
     * name. Names with '$' belong to nested or synthetic classes and are dropped; only simple
     * names containing Binding, outside the androidx and com packages, that have a getRoot method
     * are kept.
     */
    private fun bindingClasses(): List<Class<*>> {
        val root = System.getProperty("java.class.path").split(File.pathSeparator).map(::File)
            .first { it.isDirectory && it.path.endsWith("target" + File.separator + "classes") }
        return root.walkTopDown()
            .filter { it.isFile && it.name.endsWith(".class") && !it.name.contains('$') }
            .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .filter { it.substringAfterLast('.').contains("Binding") && !it.startsWith("androidx.") && !it.startsWith("com.") }
            .map { Class.forName(it) }
            .filter { type -> type.methods.any { it.name == "getRoot" } }
            .toList()
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val inflated = mutableListOf<String>()
        val failures = mutableListOf<String>()
        for (type in bindingClasses()) {
            // The inflate with most parameters is chosen: (inflater, parent, attachToParent) when
            // the class has it, else the two-argument form that merge layouts get, else the
            // one-argument one. A class with no static inflate is skipped.
            val inflate = type.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }
                .maxByOrNull { it.parameterCount } ?: continue
            try {
                val binding = when (inflate.parameterCount) {
                    1 -> inflate.invoke(null, inflater)
                    2 -> inflate.invoke(null, inflater, FrameLayout(context))
                    else -> inflate.invoke(null, inflater, FrameLayout(context) as ViewGroup, false)
                }
                assertTrue(type.getMethod("getRoot").invoke(binding) is android.view.View)
                inflated += type.name
            } catch (e: Exception) {
                // A reflective call wraps the layout's own error in an InvocationTargetException,
                // so its cause is reported when there is one.
                failures += "${type.name}: ${(e.cause ?: e)}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        // Guards against a scan that found nothing, which would otherwise pass with an empty
        // failure list.
        assertTrue("no binding class found", inflated.isNotEmpty())
    }
}
