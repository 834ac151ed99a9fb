/*
 * Maps markets to palettes. Each create call builds a new ThemeColors for its market region, and
 * every market other than PSK and CASA uses the CZ region.
 */
package app.theme.palettes

import app.config3.MarketRegion
import palette.ThemeColors

/** Palette of the PSK market. */
object PskColors {
    fun create(): ThemeColors = ThemeColors(MarketRegion.PSK)
}

/** Palette of the CASA market. */
object CasaColors {
    fun create(): ThemeColors = ThemeColors(MarketRegion.CASA)
}

/** Palette of every other market. */
object DefaultColors {
    fun create(): ThemeColors = ThemeColors(MarketRegion.CZ)
}
