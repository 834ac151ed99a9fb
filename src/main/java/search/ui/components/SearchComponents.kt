/*
 * Renders search results inside a Compose lazy list. searchList adds an optional header, one
 * SearchItem card per entry in the state, and a load-more footer when the state reports more
 * results. Each SearchItem draws a tappable card with an image, a highlighted title, an optional
 * subtitle and an optional label badge. A tap hides the keyboard and then runs the item's own
 * action. The corner radii of each card come from the state's topPadding and bottomPadding results
 * for that item.
 */
package search.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import search.model.SearchGameItem
import fortuna.vegas.android.R
import app.search.SearchState.BaseSearchState as SearchState
import app.theme.ThemeAccessor

/**
 * topRadius rounds both top corners and bottomRadius both bottom corners, so topRadius 12.dp with
 * bottomRadius 0.dp gives a card rounded only at the top.
 */
@Composable
fun SearchItem(
    ui: SearchGameItem,
    modifier: Modifier = Modifier,
    topRadius: Dp,
    bottomRadius: Dp,
) {
    // The context is needed to resolve the image model and the label's colour resources into
    // concrete values.
    val context = LocalContext.current
    // The controller can be null when none is available, so the safe call below simply skips
    // hiding the keyboard in that case.
    val keyboard = LocalSoftwareKeyboardController.current
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 78.dp)
                .background(
                    ThemeAccessor.colors.searchBackground,
                    RoundedCornerShape(topRadius, topRadius, bottomRadius, bottomRadius)
                )
                .clickable {
                    // Close the keyboard before opening the selected result
                    keyboard?.hide()
                    // The item carries its own click behaviour, so this composable never decides
                    // what a result opens.
                    ui.action.invoke()
                }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image always fills a fixed 68 by 52 box, while imageType supplies both the model
            // and the scale mode, so how it fits the box varies per item.
            AsyncImage(
                model = ui.imageType.resolve(context),
                contentDescription = null,
                contentScale = ui.imageType.scale,
                modifier = Modifier
                    .height(52.dp)
                    .width(68.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column all the width left after the image and the badge,
            // so a long title wraps to at most two lines instead of pushing the badge off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = ui.buildHighlightedTitle(ThemeAccessor.colors.highlightColor),
                    color = ThemeAccessor.colors.primaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp,
                    maxLines = 2,
                )
                // The gap is added only together with a subtitle, so cards without one keep their
                // title tight.
                ui.subtitle?.let {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = it,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 20.sp,
                        color = ThemeAccessor.colors.neutralColor,
                        maxLines = 1,
                    )
                }
            }

            // The badge colours are resource ids, resolved through the context to colour ints and
            // then wrapped in Color.
            ui.label?.let {
                Spacer(modifier = Modifier.width(16.dp))
                Box {
                    Text(
                        text = it.translation,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .background(Color(it.backgroundColorRes.resolve(context)), shape = RoundedCornerShape(4.dp))
                            .padding(4.dp),
                        color = Color(it.textColorRes.resolve(context)),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 15.sp,
                    )
                }
            }
        }
        // The 1.dp spacer under each card leaves a thin gap between consecutive results.
        Spacer(modifier = Modifier.height(1.dp))
    }
}

/**
 * This is a LazyListScope builder rather than a composable, so it must be called inside a lazy
 * list's content lambda.
 */
fun LazyListScope.searchList(screenState: SearchState) {
    screenState.itemsTitle?.let {
        // The header text and its spacer share one list item, so they scroll and recompose
        // together.
        item {
            Text(
                text = it,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = ThemeAccessor.colors.primaryText,
                lineHeight = 24.sp,
                modifier = Modifier.padding(horizontal = 16.dp))
            Spacer(Modifier.height(16.dp))
        }
    }

    // Rows index into items by position, so itemsCount must not exceed the size of items or the
    // lookup throws.
    items(count = screenState.itemsCount) { index ->
        screenState.items[index].let {
            SearchItem(
                ui = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                topRadius = screenState.topPadding(it),
                bottomRadius = screenState.bottomPadding(it),
            )
        }
    }

    // The footer appears only while hasMoreItems is true. Tapping it calls loadMoreAction, and the
    // list grows only once that action updates the state read here.
    if (screenState.hasMoreItems) {
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .clickable { screenState.loadMoreAction.invoke() }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = screenState.loadMoreTitle,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = ThemeAccessor.colors.primaryText,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_load_more),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = ThemeAccessor.colors.primaryText,
                    )
                }
            }
        }
    }
}
