package app.database

/**
 * Marks the holder that gives access to the app database.
 */
interface DatabaseProvider
