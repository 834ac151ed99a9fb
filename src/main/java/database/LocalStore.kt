package database

/**
 * Local store of the app's data; implemented by [AppDatabaseRepository] over the Room database.
 */
interface LocalStore
