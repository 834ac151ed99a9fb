/*
 * The Room implementation for recent wins. All three calls suspend and go through CoroutinesRoom:
 * reads run without a transaction and with a cancellation signal, and writes run inside one. Game
 * code and amount are nullable, so both binding and reading check each of these columns for null.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import fortuna.vegas.android.data.model.entity.GameAmountEntity
import java.util.concurrent.Callable

/**
 * Room DAO implementation for the `recentwin` table.
 */
class RecentWinDaoImpl(private val database: RoomDatabase) : RecentWinDao {

    /**
     * Reused for every insert; it binds each entity in turn into the same INSERT text, and an id
     * of 0 lets SQLite assign a key.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<GameAmountEntity>(database) {
        // An id of 0 maps to NULL, so SQLite assigns a new key.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `recentwin` (`id`,`gameCode`,`amount`) VALUES (nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GameAmountEntity) {
            statement.bindLong(1, entity.id.toLong())
            val gameCode = entity.gameCode
            // Null fields are bound as SQL NULL, because bindString takes only non-null strings.
            if (gameCode == null) statement.bindNull(2) else statement.bindString(2, gameCode)
            val amount = entity.amount
            if (amount == null) statement.bindNull(3) else statement.bindString(3, amount)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM recentwin"
    }

    override suspend fun getAll(): List<GameAmountEntity> {
        // Acquired before the suspending call and released in the block's finally, so the pooled
        // query is returned even on failure.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM recentwin", 0)
        // Lets Room cancel the running query when the calling coroutine is cancelled.
        val cancellationSignal = createCancellationSignal()
        // false means a plain read with no transaction; Room runs the block off the caller's
        // thread and resumes with its result.
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable {
            val cursor = query(database, statement, false, null)
            try {
                val indexOfId = getColumnIndexOrThrow(cursor, "id")
                val indexOfGameCode = getColumnIndexOrThrow(cursor, "gameCode")
                val indexOfAmount = getColumnIndexOrThrow(cursor, "amount")
                // Presized to the row count; an empty table gives an empty list.
                val result = ArrayList<GameAmountEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    // Each nullable column is checked with isNull first, so a stored NULL comes
                    // back as a null field.
                    result.add(
                        GameAmountEntity(
                            cursor.getInt(indexOfId),
                            if (cursor.isNull(indexOfGameCode)) null else cursor.getString(indexOfGameCode),
                            if (cursor.isNull(indexOfAmount)) null else cursor.getString(indexOfAmount)
                        )
                    )
                }
                // The last expression of the Callable, which becomes getAll's result.
                result
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * All entities go in one transaction, so a failure part-way leaves none of them written.
     */
    override suspend fun insertAll(entities: List<GameAmountEntity>) {
        // true makes Room run the block on its transaction dispatcher, away from the caller's
        // thread unless a transaction is already open there.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(entities)
                // Reached only when every insert succeeded; otherwise endTransaction rolls back
                // the whole batch.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Clears the table in one statement; an already empty table is not an error.
     */
    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, Callable {
            // Borrows the shared DELETE statement, which the outer finally returns even if the
            // transaction fails.
            val statement = deleteAllStatement.acquire()
            try {
                database.beginTransaction()
                try {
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
