package support

/**
 * Marks a liveness error that stands for a timeout.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TimeoutMarker
