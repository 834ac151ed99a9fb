/*
 * Holds the params the request sent so that, once the body confirms them, they become the stored
 * baseline that DeviceInfoUtils compares against.
 */
package app.push

import android.content.Context
import app.prefs.DeviceInfoUtils
import cz.msebera.android.httpclient.Header
import java.lang.ref.WeakReference

/**
 * Handles the deviceUpdate reply: on success the sent [params] are stored as the device's known
 * attributes. Either way the startup queue is freed and its next task runs.
 */
class DeviceUpdateHandler(context: Context, private val params: Map<*, *>) : BaseResponseHandler(TAG, "Device update failed: ") {
    private val contextRef = WeakReference(context)

    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
        val context = contextRef.get()
        // Success is judged by the code inside the body, not by the HTTP status. An HTTP success
        // whose body code is not 200 stores nothing, so the same params show up as changed at the
        // next comparison.
        if (context != null && ResponseParser.getCode(responseString) == 200) {
            DeviceInfoUtils.applyDeviceParams(context, params)
        }
        next()
    }

    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
        super.onFailure(statusCode, headers, responseString, throwable)
        next()
    }

    /**
     * Shared by both outcomes, so a failed update cannot stall the queue.
     */
    private fun next() {
        ConnectionManager.getInstance().setQueueBusy(false)
        ConnectionManager.getInstance().processNextTask()
    }

    private companion object {
        const val TAG = "DeviceUpdateHandler"
    }
}
