package app.sensor

/**
 * Motion sensor readings shared by the liveness components.
 */
interface SensorDataSource {
    /** Drops every reading collected so far. */
    fun reset()
}
