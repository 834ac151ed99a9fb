package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import palette.ColorLocals;
import palette.ThemeColors;

/**
 * Stateless holder for reading the theme colors inside a composition.
 */
public final class ThemeAccessor {

    public static final ThemeAccessor INSTANCE = new ThemeAccessor();

    /**
     * Reads the colors provided by the nearest ColorLocals provider; the trace calls only run
     * while tracing is active.
     */
    public final ThemeColors getColors(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(19015156, changed, -1, "fortuna.vegas.android.ui.theme.VegasTheme.<get-colors> (VegasTheme.kt:35)");
        }
        ThemeColors themeColors = (ThemeColors) composer.consume(ColorLocals.getLocalColors());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return themeColors;
    }

    private ThemeAccessor() {
    }
}
