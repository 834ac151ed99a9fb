/*
 * Holds the three result bodies that the search screen picks between by state. The default body
 * keeps its keywords outside the scrolling list. The empty and searching bodies put all their
 * content in one lazy list. Every body adds rows through searchList within the list scope. All
 * lists share the same 32dp bottom content padding, so the last row can scroll clear of the bottom
 * edge.
 */
package search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search.SearchState
import search.ui.components.Keywords
import search.ui.components.NoResult
import search.ui.components.Providers
import search.ui.components.searchList

@Composable
fun SearchDefaultBody(screenState: SearchState.DefaultState) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The keywords and spacer sit outside the LazyColumn, so they stay fixed while the list
        // below fills the rest of the column and scrolls.
        Keywords(
            keywords = screenState.keywords,
            search = screenState.search,
        )
        Spacer(modifier = Modifier.height(16.dp))
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            searchList(screenState)
            // The providers block is one item added after the searchList rows, so it appears only
            // once the user scrolls past them.
            item {
                Providers(
                    screenState.providersTitle,
                    screenState.providers,
                )
            }
        }
    }
}

@Composable
fun SearchEmptyBody(screenState: SearchState.EmptyState) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 32.dp),
    ) {
        // The no-result message is the first item, placed before the searchList rows, so it
        // scrolls away with them.
        item {
            NoResult(
                screenState.emptyTitle,
                screenState.emptyDescription,
            )
        }
        searchList(screenState)
    }
}

@Composable
fun SearchScreenBody(screenState: SearchState.SearchingState) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 32.dp),
    ) {
        // The searching state shows only the searchList rows, with no header or trailing item.
        searchList(screenState)
    }
}
