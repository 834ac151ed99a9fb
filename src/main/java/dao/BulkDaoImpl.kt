/*
 * Reads and writes translation rows through Room. getAll runs a blocking query on the caller's
 * thread and turns every row into an entity. insertAll and deleteAll suspend and run their
 * statements in a transaction through CoroutinesRoom. Inserts go through a reusable insertion
 * adapter and deletes through a shared statement, each built once for this DAO.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.dao.BulkDao
import fortuna.vegas.android.data.model.entity.TranslationEntity
import java.util.concurrent.Callable

/**
 * Room DAO for the `translations` table. Rows are keyed by (key, language) through a unique index,
 * so inserting a row with an existing key and language replaces it.
 */
class BulkDaoImpl(private val database: RoomDatabase) : BulkDao {

    /**
     * One adapter serves all inserts, binding each entity in turn into the same INSERT text.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<TranslationEntity>(database) {
        // An id of 0 maps to NULL, so SQLite assigns a new key.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `translations` (`id`,`key`,`translation`,`language`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TranslationEntity) {
            // Binds the four placeholders in the column order of the INSERT. An id of 5 replaces
            // the row with id 5, while 0 becomes NULL and gets a new key.
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.key)
            statement.bindString(3, entity.translation)
            statement.bindString(4, entity.language)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM translations"
    }

    override fun getAll(): List<TranslationEntity> {
        // Takes no bind arguments. The query object comes from Room's pool and goes back in the
        // finally block.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM translations", 0)
        // This blocking read must not be called from inside a suspending Room transaction; Room
        // throws if it is.
        database.assertNotSuspendingTransaction()
        // Runs on the calling thread; false asks for no copied cursor, and null means there is no
        // cancellation signal.
        val cursor = query(database, statement, false, null)
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws IllegalArgumentException.
            val indexOfId = getColumnIndexOrThrow(cursor, "id")
            val indexOfKey = getColumnIndexOrThrow(cursor, "key")
            val indexOfTranslation = getColumnIndexOrThrow(cursor, "translation")
            val indexOfLanguage = getColumnIndexOrThrow(cursor, "language")
            // Presized to the row count; an empty table gives an empty list.
            val result = ArrayList<TranslationEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    TranslationEntity(
                        cursor.getInt(indexOfId),
                        cursor.getString(indexOfKey),
                        cursor.getString(indexOfTranslation),
                        cursor.getString(indexOfLanguage)
                    )
                )
            }
            return result
        } finally {
            // The cursor and the pooled query are released even when mapping a row throws.
            cursor.close()
            statement.release()
        }
    }

    /**
     * All items go in one transaction, so a failure part-way leaves none of them written.
     */
    override suspend fun insertAll(bulks: List<TranslationEntity>) {
        // true makes Room run the block on its transaction dispatcher, away from the caller's
        // thread unless a transaction is already open there.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(bulks)
                // Reached only when every insert succeeded; without this call, endTransaction
                // rolls back all of them.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Empties the table in a single statement; an already empty table is not an error.
     */
    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, Callable {
            // Borrows the shared DELETE statement, which the outer finally returns even if the
            // transaction fails.
            val statement = deleteAllStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    // Runs inside its own transaction, so a failure rolls back and leaves the rows
                    // in place.
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteAllStatement.release(statement)
            }
        })
    }

    companion object {
        // This DAO needs no externally provided type converters.
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
