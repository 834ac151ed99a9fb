/*
 * Implementations decide where the value lives; callers see only a read and a write of one Long.
 */
package time

/**
 * Stores one timestamp; the unit is whatever the implementation keeps.
 */
interface TimeStore {
    fun read(): Long
    fun write(ts: Long)
}
