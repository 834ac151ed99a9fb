package feed

import androidx.lifecycle.ViewModel

/**
 * Registered in AppModule; nothing in the app obtains it, so it declares no members.
 */
class FeedViewModel : ViewModel()
