/*
 * Subclasses choose their toolbar by overriding getWebViewSettings; overriding getToolbarConfig
 * again would bypass that method.
 */
package app.recent

import android.content.Intent
import app.toolbar.ToolbarConfig

/**
 * Base of the web-view screens: a [base.BaseFragment] whose toolbar config comes from
 * [getWebViewSettings].
 */
abstract class BaseFragment : base.BaseFragment() {

    /**
     * Null by default, which passes null on as the toolbar config.
     */
    open fun getWebViewSettings(): ToolbarConfig? = null

    override fun getToolbarConfig(): ToolbarConfig? = getWebViewSettings()

    /**
     * Results of activities that the pages start through the host activity (file chooser,
     * document upload); the host forwards them here. Nothing is done with them by default.
     */
    open fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {}
}
