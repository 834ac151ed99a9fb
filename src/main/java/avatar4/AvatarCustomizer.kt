/*
 * Shows the avatar editor as a top-rounded sheet whose content is picked by the screen state the
 * view model emits on resultFlow: head, jersey, background or save success. The three editing
 * screens get the view model's UI state and result count, and forward picks and back, next and
 * close taps to it. They also share two category indexes remembered here and report a fraction
 * into a third value. A generic category row lays out one equal-width tab per option and passes
 * the tapped tab's type back to the caller. The private states below are fixed sample values built
 * from the city icon list.
 */
package avatar4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.config2.AvatarStylesHelper
import app.ui.model.AvatarCategoryTab
import app.ui.model.AvatarImage
import app.ui.model.AvatarItem
import app.ui.model.AvatarScreenState
import app.ui.model.AvatarState
import app.ui.model.UiGender
import app.ui.model.UiSport
import avatar.ui.screens.BackgroundSelectionScreen
import avatar.ui.screens.HeadSelectionScreen
import avatar.ui.screens.JerseySelectionScreen
import avatar.ui.screens.SaveSuccessScreen
import avatar3.AvatarViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Icon list shared by the sample states. Ids run from 1 to 11 with no 8, and only the first entry
 * passes null where the others pass a Color.
 */
private val cityIcons = listOf(
    AvatarItem.AvatarItemIcon("1", "ostrava", null, null, null),
    AvatarItem.AvatarItemIcon("2", "praha", null, Color.Gray, null),
    AvatarItem.AvatarItemIcon("3", "brno", null, Color.Red, null),
    AvatarItem.AvatarItemIcon("4", "kromeriz", null, Color.Green, null),
    AvatarItem.AvatarItemIcon("5", "nachod", null, Color.Blue, null),
    AvatarItem.AvatarItemIcon("6", "trebic", null, Color.Black, null),
    AvatarItem.AvatarItemIcon("7", "kladno", null, Color.Cyan, null),
    AvatarItem.AvatarItemIcon("9", "liberec", null, Color.Magenta, null),
    AvatarItem.AvatarItemIcon("10", "zlin", null, Color.Yellow, null),
    AvatarItem.AvatarItemIcon("11", "plzen", null, Color.Gray, null),
)

/**
 * Head step sample state with female preselected, back disabled and next enabled. Icons and gender
 * are flows, so a screen can observe later changes to them.
 */
private val headState = AvatarScreenState.HeadSelectionState(
    icons = MutableStateFlow(cityIcons),
    selectedGender = MutableStateFlow(UiGender.FEMALE),
    backButtonEnabled = false,
    nextButtonEnabled = true,
)

/**
 * The filter query starts empty while backButtonEnabled is already true.
 */
private val jerseyState = AvatarScreenState.JerseySelectionState(
    filterQuery = MutableStateFlow(""),
    selectedJersey = MutableStateFlow(UiSport.FOOTBALL),
    icons = MutableStateFlow(cityIcons),
    backButtonEnabled = true,
    nextButtonEnabled = true,
)

/**
 * Background step sample. Unlike the other states, colors takes the plain list rather than a flow.
 */
private val backgroundState = AvatarScreenState.BackgroundSelectionState(
    colors = cityIcons,
    backButtonEnabled = true,
    nextButtonEnabled = true,
)

/**
 * Every part is null, so this success state carries no images to show.
 */
private val successState = AvatarScreenState.SuccessScreenState(
    saveResult = MutableStateFlow(
        AvatarState.Success(
            data = AvatarImage(
                head = null,
                jersey = null,
                background = null,
                headCategory = null,
                jerseyCategory = null,
                badge = null,
            )
        )
    )
)

/**
 * Must run with a view model whose resultFlow has a current value, since it is collected without
 * an initial value. onCloseClicked is handed unchanged to all four screens.
 */
@Composable
fun AvatarCustomizer(
    viewModel: AvatarViewModel,
    onCloseClicked: () -> Unit,
) {
    // Fills the available space with only the top corners rounded at 12dp, colored from the shared
    // style config.
    Surface(
        modifier = Modifier.fillMaxSize(1f),
        shape = RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        color = colorResource(AvatarStylesHelper.config().colors.avatarBackground),
    ) {
        // resultFlow decides which screen shows. The other three flows start at null, null and 0
        // until they emit, so screens must accept those placeholders.
        val resultState by viewModel.resultFlow.collectAsStateWithLifecycle()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle(initialValue = null)
        val jersies by viewModel.cutJerseyFlow.collectAsStateWithLifecycle(initialValue = null)
        val resultCount by viewModel.resultCountFlow.collectAsStateWithLifecycle(initialValue = 0)
        // Kept here rather than in each screen, so a picked category tab survives moving between
        // steps for as long as this composable stays composed. All three start at 0.
        val headCategory = remember { mutableIntStateOf(0) }
        val jerseyCategory = remember { mutableIntStateOf(0) }
        val backgroundFraction = remember { mutableFloatStateOf(0f) }

        // Aligns the current screen to the bottom center of the sheet.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            // Copied into a local val so each is-branch can smart cast it, which a delegated
            // property does not allow.
            when (val result = resultState) {
                is AvatarScreenState.HeadSelectionState -> {
                    // Arguments are positional and their order differs per screen. For example,
                    // the fraction setter comes before the head setter here but last for the
                    // jersey screen, so any change to a screen's parameter list must be mirrored
                    // here.
                    HeadSelectionScreen(
                        Modifier,
                        result,
                        uiState,
                        resultCount,
                        { icon ->
                            viewModel.setHeadIcon(icon)
                        },
                        { gender ->
                            viewModel.setGenderType(gender)
                        },
                        {
                            // Back and next only call the view model; the displayed screen changes
                            // when resultFlow emits a new state.
                            viewModel.handleBack()
                        },
                        {
                            viewModel.handleNext()
                        },
                        onCloseClicked,
                        {
                            backgroundFraction.floatValue = it
                        },
                        {
                            headCategory.intValue = it
                        },
                        jerseyCategory.intValue,
                        headCategory.intValue,
                        {
                            jerseyCategory.intValue = it
                        },
                    )
                }

                is AvatarScreenState.JerseySelectionState -> {
                    // Only the jersey step receives the cut jersey list and a filter callback, and
                    // it gets selectJersey and setJersey as two distinct callbacks, in that order.
                    JerseySelectionScreen(
                        Modifier,
                        result,
                        uiState,
                        jersies,
                        resultCount,
                        {
                            viewModel.selectJersey(it)
                        },
                        {
                            viewModel.setJersey(it)
                        },
                        {
                            viewModel.setFilterQuery(it)
                        },
                        {
                            viewModel.handleBack()
                        },
                        {
                            viewModel.handleNext()
                        },
                        onCloseClicked,
                        {
                            headCategory.intValue = it
                        },
                        jerseyCategory.intValue,
                        headCategory.intValue,
                        {
                            jerseyCategory.intValue = it
                        },
                        {
                            backgroundFraction.floatValue = it
                        },
                    )
                }

                is AvatarScreenState.BackgroundSelectionState -> {
                    // Background step receives one picker callback, setBackground, plus the same
                    // navigation and category wiring as the other steps.
                    BackgroundSelectionScreen(
                        Modifier,
                        result,
                        uiState,
                        resultCount,
                        {
                            viewModel.setBackground(it)
                        },
                        {
                            viewModel.handleBack()
                        },
                        {
                            viewModel.handleNext()
                        },
                        onCloseClicked,
                        {
                            backgroundFraction.floatValue = it
                        },
                        {
                            headCategory.intValue = it
                        },
                        jerseyCategory.intValue,
                        headCategory.intValue,
                        {
                            jerseyCategory.intValue = it
                        },
                    )
                }

                is AvatarScreenState.SuccessScreenState -> {
                    // The success screen gets only its state and the close callback; no category,
                    // count or navigation values reach it.
                    SaveSuccessScreen(
                        Modifier,
                        result,
                        onCloseClicked,
                    )
                }

                else -> {}
            }
        }
    }

}

/**
 * Renders one tab as a text button. On tap, tab.type is cast to T without a runtime check because
 * T is erased, so callers must pass tabs whose type is a T.
 */
@Composable
private fun <T> AvatarGenderTab(
    modifier: Modifier,
    tab: AvatarCategoryTab,
    selected: Boolean,
    onSelect: (T) -> Unit
) {
    val unselectedModifier = modifier
        .height(32.dp)
        .padding(4.dp)
    // Built on top of the unselected chain, so height and padding apply twice. The outer 4dp keeps
    // the rounded background off the edges, and the inner 4dp pads the label inside it.
    val selectedModifier = unselectedModifier
        .background(
            colorResource(AvatarStylesHelper.config().colors.avatarBackground),
            RoundedCornerShape(16.dp)
        )
        .height(32.dp)
        .padding(4.dp)
    // Empty content padding leaves the modifier padding as the only spacing around the label.
    TextButton(
        onClick = {
            onSelect.invoke(
                tab.type as T
            )
        },
        modifier = if (selected) selectedModifier else unselectedModifier,
        contentPadding = PaddingValues(),
    ) {
        // Title is upper-cased and kept to one centered line at 14sp semibold.
        Text(
            text = tab.title.uppercase(),
            color = colorResource(AvatarStylesHelper.config().colors.contentPrimary),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                lineHeight = 20.sp
            ),
        )
    }
}

/**
 * Marks as selected every tab whose type equals selectedCategory; a null selection marks none
 * unless a tab's type is itself null. Tapping passes the tab's type to onCategoryChanged. No
 * selection is kept here, so the caller must feed the new value back in.
 */
@Composable
fun <T> AvatarCategoryComponent(
    options: List<AvatarCategoryTab>,
    selectedCategory: T?,
    onCategoryChanged: (T) -> Unit
) {
    // Padding comes before background, so the rounded pill is inset 16dp from each side rather
    // than reaching the edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                colorResource(AvatarStylesHelper.config().colors.surfaceActionRegular),
                RoundedCornerShape(16.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each tab gets weight 1/n, so with 3 options each takes a third of the width. An empty
        // list emits no tabs, so 1f / 0 is never evaluated.
        options.forEach { tab ->
            AvatarGenderTab(
                modifier = Modifier.weight(1f / options.size),
                tab = tab,
                selected = selectedCategory == tab.type,
                onSelect = onCategoryChanged
            )
        }
    }
}
