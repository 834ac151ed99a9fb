package app.model

/**
 * The outcome of a head movement challenge.
 */
class MovementResult
