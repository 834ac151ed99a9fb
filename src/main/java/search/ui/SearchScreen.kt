/*
 * Draws the search screen from three view-model flows, collected as state that updates only while
 * the lifecycle is at least started. A search field sits on a surface-coloured strip at the top,
 * and the body below is picked by the current state's subtype. Each edit in the field goes to the
 * state's own search callback. The view model then emits new state, which recomposes the screen.
 * Messages from the view model appear as toasts.
 */
package search.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.search.SearchState
import app.theme.ThemeAccessor
import search.SearchViewModel
import search.ui.components.SearchField

@Composable
internal fun SearchScreen(viewModel: SearchViewModel) {
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    val searchText by viewModel.searchText.collectAsStateWithLifecycle()
    val message by viewModel.message.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // Copying the delegated property into a local val lets the when below smart-cast it to each
    // subtype, which a delegated property does not allow.
    val state = screenState
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeAccessor.colors.background),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeAccessor.colors.surface)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            SearchField(
                hint = state.hint,
                searchValue = searchText,
                onSearchValueChange = state.search,
            )
        }
        Box(
            modifier = Modifier
                .padding(top = 16.dp),
        ) {
            // InitialState draws nothing under the field. Each other subtype hands its own typed
            // state to the matching body composable.
            when (state) {
                is SearchState.InitialState -> {}
                is SearchState.DefaultState -> SearchDefaultBody(state)
                is SearchState.SearchingState -> SearchScreenBody(state)
                is SearchState.EmptyState -> SearchEmptyBody(state)
            }
        }
    }
    // Shows each new non-empty message as a short toast.
    LaunchedEffect(
        key1 = message,
    ) {
        // The effect restarts only when the message value changes, so sending the same text twice
        // in a row shows it once. An empty string shows nothing.
        if (message.isNotEmpty()) {
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
