/*
 * Runs when the create request's HTTP call succeeds and reads the id from the body. The context is
 * held weakly, so a reply that arrives after the context is gone changes nothing.
 */
package app.push

import android.content.Context
import app.prefs.DeviceInfoUtils
import app.prefs.PushPrefs
import cz.msebera.android.httpclient.Header
import java.lang.ref.WeakReference

/**
 * Handles the deviceCreate reply: stores the server's device id, records the device attributes
 * as sent, re-enables the request queue that ConnectionManager.init paused, and queues a device
 * update for the attributes the create did not carry.
 */
class DeviceCreateHandler(context: Context) : BaseResponseHandler(TAG, "Device create failed: ") {
    private val contextRef = WeakReference(context)

    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
        // Without a live context nothing below runs: no id is stored and the queue is not
        // re-enabled here.
        val context = contextRef.get() ?: return
        val deviceId = ResponseParser.getPushId(responseString)
        if (deviceId.isNullOrEmpty()) {
            // An empty or missing id goes through the failure path with its own exception.
            onFailure(statusCode, headers, responseString, IllegalStateException("no device id"))
            return
        }
        // Stored first because TileSpec.base reads it as every body's "id"; without it, the update
        // queued below would go out with no id.
        PushPrefs.setServerDeviceId(context, deviceId)
        DeviceInfoUtils.saveDeviceInfo(context)
        ConnectionManager.getInstance().setEnabled(true)
        ConnectionManager.getInstance().enqueueStartupTask(context)
    }

    private companion object {
        const val TAG = "DeviceCreateHandler"
    }
}
