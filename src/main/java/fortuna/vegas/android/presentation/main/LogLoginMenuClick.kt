/*
 * Lambda that records a login menu click as an analytics event.
 */
package fortuna.vegas.android.presentation.main

import app.analytics.AnalyticsTracker

internal val logLoginMenuClick: () -> Unit = {
    AnalyticsTracker.trackEvent("menu_click_login")
}
