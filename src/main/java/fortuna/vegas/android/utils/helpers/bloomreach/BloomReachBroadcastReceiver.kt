/*
 * Forwards every received broadcast intent to a BloomReachHandler held in a static field, and does
 * nothing until setHandler has supplied one.
 */
package fortuna.vegas.android.utils.helpers.bloomreach

import analytics.bloomreach.BloomReachHandler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent

class BloomReachBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    companion object {
        /**
         * Shared by all receiver instances; passing null to setHandler detaches it.
         */
        private var handler: BloomReachHandler? = null

        fun setHandler(handler: BloomReachHandler?) {
            this.handler = handler
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        handler?.handleIntent(intent)
    }
}
