/*
 * Gives composables one entry point to the theme colors, so the colors need not be passed down as
 * parameters.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import palette.ColorLocals
import palette.ThemeColors

/**
 * Stateless holder for reading the theme colors inside a composition.
 */
object ThemeAccessor {

    /**
     * The colors provided by the nearest ColorLocals provider.
     */
    val colors: ThemeColors
        /**
         * Reading current subscribes the calling composable, so it recomposes when a provider
         * supplies new colors.
         */
        @Composable
        @ReadOnlyComposable
        get() = ColorLocals.localColors.current
}
