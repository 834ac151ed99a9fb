/*
 * Measures foreground time and sends it to the push server in batches. Session state is guarded by
 * this object's monitor. sendingStatistics is volatile, so the response callbacks can clear it
 * from other threads. A pause records time only after a resume, and every pause also tries a send.
 */
package app.prefs

import android.content.Context
import app.push.ConnectionManager
import com.loopj.android.http.TextHttpResponseHandler
import cz.msebera.android.httpclient.Header
import java.lang.ref.WeakReference

/**
 * The app's foreground sessions, reported to the push server as device statistics. A session runs
 * from [resumeSession] to [pauseSession]; closed sessions (start and duration in seconds) are kept,
 * at most [setSessionLimit] of them, until a statistics request succeeds. [sendingStatistics] is
 * true while a request is out; ApiClient and [markUnregistered] clear it when none will answer.
 */
object SessionFlags {
    private const val TAG = "SessionFlags"

    @JvmField
    @Volatile
    var sendingStatistics = false

    private var sessionLimit = 1000
    private var sessionStart = 0L
    /**
     * Keyed by start second and kept in insertion order, so trim drops the oldest sessions first.
     * A second session starting in the same second overwrites the first.
     */
    private val sessions = LinkedHashMap<Long, Long>()

    @JvmStatic
    @Synchronized
    fun setSessionLimit(limit: Int) {
        sessionLimit = limit
        trim()
    }

    /** The device has no server id yet, so no statistics were sent; the sessions stay kept. */
    @JvmStatic
    fun markUnregistered() {
        sendingStatistics = false
    }

    @JvmStatic
    @Synchronized
    fun resumeSession(context: Context) {
        // A resume while a session runs keeps the original start.
        if (sessionStart == 0L) sessionStart = System.currentTimeMillis()
    }

    @JvmStatic
    fun pauseSession(context: Context) {
        closeSession()
        sendStatistics(context)
    }

    /** Ends the session under the current user id, then stores [userId] as the current id. */
    @JvmStatic
    fun updateUserId(contextRef: WeakReference<*>, userId: String) {
        val context = contextRef.get() as? Context ?: return
        val running = closeSession()
        sendStatistics(context)
        PushPrefs.setCurrentId(context, userId)
        // Only a session that was running is restarted after the id switch.
        if (running) resumeSession(context)
    }

    /** Closes the running session, if any; sessions shorter than a second are not kept. */
    @Synchronized
    private fun closeSession(): Boolean {
        if (sessionStart == 0L) return false
        val duration = (System.currentTimeMillis() - sessionStart) / 1000
        // Example: a start at 10500 ms and a pause at 12400 ms give key 10 and duration 1; a 700
        // ms session gives 0 and is not kept.
        if (duration > 0) sessions[sessionStart / 1000] = duration
        sessionStart = 0L
        trim()
        return true
    }

    private fun trim() {
        val iterator = sessions.keys.iterator()
        // The check comes first, so the iterator only removes the oldest keys until the size is
        // within the limit.
        while (sessions.size > sessionLimit && iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
    }

    private fun sendStatistics(context: Context) {
        val batch: Map<Long, Long>
        synchronized(this) {
            // One request at a time: sessions closed while a send is out wait for the next pause.
            if (sendingStatistics || sessions.isEmpty()) return
            sendingStatistics = true
            // The batch is a snapshot, so sessions closed during the request stay for a later
            // send.
            batch = HashMap(sessions)
        }
        ConnectionManager.getInstance().sendTrackingHit(context.applicationContext, batch, object : TextHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                // Only the batch's keys are removed, so newer sessions survive.
                synchronized(this@SessionFlags) { batch.keys.forEach { sessions.remove(it) } }
                sendingStatistics = false
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Logger.log(TAG, "Statistics not sent: $responseString")
                // On failure the sessions stay and are sent again with the next pause.
                sendingStatistics = false
            }
        })
    }
}
