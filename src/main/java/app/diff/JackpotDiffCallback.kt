package app.diff

import diff.KeyDiffCallback
import app.ui.JackpotProviderUI

/**
 * The constructor takes the new list first and the old list second. Rows are the same provider
 * when their provider ids match; their contents are the same when every field matches.
 */
class JackpotDiffCallback(
    newItems: List<JackpotProviderUI>,
    oldItems: List<JackpotProviderUI>
) : KeyDiffCallback<JackpotProviderUI>(oldItems, newItems, { it.providerId })
