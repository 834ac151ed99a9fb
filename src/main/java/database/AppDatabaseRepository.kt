/*
 * Implements LocalStore by wrapping the injected AppDatabase.
 */
package database

import fortuna.vegas.android.data.local.database.AppDatabase

class AppDatabaseRepository(
    private val appDatabase: AppDatabase,
) : LocalStore
