/*
 * Holds an AppDatabase and serves as a DatabaseProvider, adding no members of its own.
 */
package app.database

import fortuna.vegas.android.data.local.database.AppDatabase

class DatabaseHolder(private val appDatabase: AppDatabase) : DatabaseProvider
