package fortuna.vegas.android.data.local.database

import androidx.room.RoomDatabase
import app.dao.AccountDao
import app.dao.BulkDao
import app.dao.ClientDao
import app.dao.ConfigurationDao
import app.dao.FavoriteOrderDao
import app.dao.GameDao
import app.dao.GdprDao
import app.dao.LogDao
import dao.StorageDao

/**
 * Each abstract getter is implemented by Room, which returns the DAO for this database.
 */
abstract class AppDatabase: RoomDatabase() {
    abstract fun getClientDao(): ClientDao
    abstract fun getConfigurationDao(): ConfigurationDao
    abstract fun getFavoriteOrderDao(): FavoriteOrderDao
    abstract fun getGameDao(): GameDao
    abstract fun getGdprDao(): GdprDao
    abstract fun getLogDao(): LogDao
    abstract fun getAccountDao(): AccountDao
    abstract fun getBulkDao(): BulkDao
    abstract fun getStorageDao(): StorageDao
    companion object }
