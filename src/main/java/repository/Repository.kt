package repository

/**
 * Registered once in the services module (singleOf) and injected into the main screen.
 */
class Repository
