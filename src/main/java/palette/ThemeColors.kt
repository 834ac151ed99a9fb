package palette

import androidx.compose.ui.graphics.Color
import app.config3.MarketRegion

/**
 * The colour set a VegasTheme provides to its content; each market palette builds its own. The
 * colours are plain defaults that match res/values/colors.xml where a colour of the same role
 * exists there.
 */
class ThemeColors(
    val region: MarketRegion,
    val background: Color = Color(0xFFF5F5F5),
    val surface: Color = Color(0xFFFFFFFF),
    val onSurface: Color = Color(0xFF212121),
    val onSurfaceVariant: Color = Color(0xFF757575),
    val outline: Color = Color(0xFFE0E0E0),
    val textPrimary: Color = Color(0xFF1B5E20),
    val textSecondary: Color = Color(0xFF212121),
    val primaryText: Color = Color(0xFF212121),
    val neutralColor: Color = Color(0xFF757575),
    val highlightColor: Color = Color(0xFF1B5E20),
    val searchBackground: Color = Color(0xFFFFFFFF),
    val tileBackground: Color = Color(0xFFFFFFFF),
)
