/*
 * Declares the Room database as an abstract class. Room generates the subclass that implements
 * each abstract accessor, and callers reach every DAO through this one instance instead of
 * constructing DAOs themselves.
 */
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
import dao.RecentWinDao

abstract class AppDatabase: RoomDatabase() {
    abstract fun clientDao(): ClientDao
    abstract fun configurationDao(): ConfigurationDao
    abstract fun favoriteDao(): FavoriteOrderDao
    abstract fun gameDao(): GameDao
    abstract fun gdprDao(): GdprDao
    abstract fun logDao(): LogDao
    abstract fun accountDao(): AccountDao
    /**
     * A Kotlin abstract val compiles to an abstract getter, which Room implements like the
     * function accessors.
     */
    abstract val dao: BulkDao
    abstract fun gameAmountDao(): RecentWinDao
    companion object }
