/*
 * Readings are appended by collect and cleared by reset, both under the list's lock, so calls from
 * the sensor thread and from a releasing thread do not interleave.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * Collects motion sensor readings for the liveness check; [listeners] are the sensor listeners it
 * feeds from, and are dropped when the detector is released.
 */
class SensorDataCollector(context: Context) : SensorDataSource {

    val listeners: MutableList<SensorEventListener> = ArrayList()

    private val readings = ArrayList<FloatArray>()

    /** Keeps a copy of the event's values. */
    fun collect(event: SensorEvent) {
        // The platform may reuse the event object, so its values array is copied rather than
        // stored.
        synchronized(readings) { readings.add(event.values.copyOf()) }
    }

    override fun reset() {
        synchronized(readings) { readings.clear() }
    }
}
