/*
 * Static local: providing a new palette recomposes the whole subtree under the provider rather
 * than tracking individual reads.
 */
package palette

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.palettes.DefaultColors

/**
 * The composition local through which VegasTheme hands its colours down; content outside any
 * VegasTheme reads the default palette.
 */
object ColorLocals {
    /**
     * Exposed to Java as a static getter.
     */
    @JvmStatic
    val localColors: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { DefaultColors.create() }
}
