package fortuna.vegas.android.presentation.main

import analytics.bloomreach.AnalyticsEvent

/** Collects games and forwards those with a code and name to analytics. */
suspend fun MainActivity.collectGameTracking(): Nothing =
    viewModel.getChannel().collect { game ->
        val code = game.gameCode
        // Games lacking either a code or a name send no analytics event.
        if (code != null) {
            val event = game.name?.let { AnalyticsEvent.TrackEvent(code, it) }
            if (event != null) navigationObserver.track(event)
        }
    }
