/*
 * Wraps a list of quick-navigation items in one object.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class QuickNavigationWrapper(
    val items: List<QuickNavigationItem>
)
