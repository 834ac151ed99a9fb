/*
 * Shows a titled section followed by a horizontally scrolling strip of provider logo tiles, with
 * each image loaded asynchronously by Coil from the item's image value. Tapping a tile runs that
 * item's own action, so any behaviour on tap is carried by the ProviderItem data rather than by
 * this component. The spacers around the title and the row's content padding set the section's
 * vertical spacing.
 */
package search.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeAccessor
import coil.compose.AsyncImage
import search.model.ProviderItem

@Composable
fun Providers(
    title: String,
    items: List<ProviderItem>
) {
    Column {

        Spacer(
            modifier = Modifier
                .height(8.dp)
        )

        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            text = title,
            color = ThemeAccessor.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )

        Spacer(
            modifier = Modifier
                .height(16.dp)
        )

        // The 32dp bottom padding belongs to the row's content, so it adds space beneath the tiles
        // inside the scrolling list itself.
        LazyRow(
            horizontalArrangement = Arrangement
                .spacedBy(8.dp),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                bottom = 32.dp
            )
        ) {
            // Each tile captures its own item, so a click invokes only that item's action. An
            // empty list leaves just the title and its spacing.
            items(items.size) { index ->
                val item = items[index]
                // Modifier order decides the layout: the background fills the full 136x64dp tile,
                // clickable covers that same area, and the trailing padding only insets the image.
                // That leaves 136−32=104dp by 64−16=48dp for the loaded picture.
                AsyncImage(
                    model = item.image,
                    contentDescription = null,
                    modifier = Modifier
                        .width(136.dp)
                        .height(64.dp)
                        .background(
                            color = ThemeAccessor.colors.tileBackground,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable { item.action() }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }
    }
}
