/*
 * Writes the tapped menu item's title into an analytics bundle under the key "origin".
 */
package fortuna.vegas.android.presentation.main

import android.view.MenuItem
import args.bundle.BundleBuilder

internal class LogMenuItemOrigin(private val item: MenuItem) : (BundleBuilder) -> Unit {
    fun logOriginTitle(eventBuilder: BundleBuilder) {
        eventBuilder.putString("origin", item.title.toString())
    }

    /**
     * Lets an instance be passed wherever a bundle-builder callback is expected.
     */
    override fun invoke(eventBuilder: BundleBuilder) = logOriginTitle(eventBuilder)
}
