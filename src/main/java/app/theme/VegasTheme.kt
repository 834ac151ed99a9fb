/*
 * Supplies the colour palette for a market region to everything inside content through a
 * composition local; PSK and CASA have their own palettes, and every other region, including the
 * default CZ, gets DefaultColors.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.config3.MarketRegion
import palette.ColorLocals.localColors as LocalVegasColors
import app.theme.palettes.CasaColors
import app.theme.palettes.DefaultColors
import app.theme.palettes.PskColors

@Composable
fun VegasTheme(
    marketRegion: MarketRegion = MarketRegion.CZ,
    content: @Composable () -> Unit
) {
    val colors = when (marketRegion) {
        MarketRegion.PSK -> PskColors.create()
        MarketRegion.CASA -> CasaColors.create()
        else -> DefaultColors.create()
    }
    CompositionLocalProvider(LocalVegasColors provides colors) {
        content()
    }
}
