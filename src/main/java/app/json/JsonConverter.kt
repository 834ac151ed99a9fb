package app.json

/**
 * Registered by NetworkModule as a singleton; no code reads members of it.
 */
class JsonConverter
