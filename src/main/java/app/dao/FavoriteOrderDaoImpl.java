/*
 * Keeps a table of favorite game entries, each holding an id and a gameId, with blocking Room
 * calls run on the caller's thread. Every write checks Room's transaction rule, opens its own
 * transaction and ends it in a finally block, so a statement that throws is rolled back. getAll
 * turns every row of a SELECT * into a FavoriteGameEntity. The insert adapter, the full delete and
 * the delete by gameId are prepared once in the constructor and shared by all calls.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import fortuna.vegas.android.data.model.entity.FavoriteGameEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavoriteOrderDaoImpl implements FavoriteOrderDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FavoriteGameEntity> __insertionAdapterOfGameEntity;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByGameId;

    public FavoriteOrderDaoImpl(final RoomDatabase database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfGameEntity = new EntityInsertionAdapter<FavoriteGameEntity>(database) {
            @Override
            protected String createQuery() {
                // nullif stores an id of 0 as NULL, so entries not yet given an id go in without
                // an explicit key. Nonzero ids are written as given and replace a conflicting row
                // through OR REPLACE.
                return "INSERT OR REPLACE INTO `favoriteorder` (`id`,`gameId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FavoriteGameEntity entity) {
                this.bindFavoriteOrder(statement, entity);
            }

            protected void bindFavoriteOrder(SupportSQLiteStatement statement, FavoriteGameEntity gameEntity) {
                statement.bindLong(1, gameEntity.getId());
                // A null gameId is written as SQL NULL, and getAll reads it back as null through
                // its isNull check.
                if (gameEntity.getGameId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, gameEntity.getGameId());
                }

            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from favoriteorder";
            }
        };
        this.__preparedStmtOfDeleteByGameId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from favoriteorder WHERE gameId = ?";
            }
        };
    }

    // This DAO needs no externally provided type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        // Room throws if a coroutine context that inherited a suspending transaction makes this
        // blocking call off that transaction's thread.
        this.__db.assertNotSuspendingTransaction();
        // The shared DELETE is taken before the transaction and released in the outer finally,
        // even on failure.
        SupportSQLiteStatement statement = this.__preparedStmtOfClear.acquire();

        try {
            this.__db.beginTransaction();

            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfClear.release(statement);
        }

    }

    @Override
    public void deleteByGameId(String gameId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByGameId.acquire();
        // A row whose gameId is NULL never matches gameId = ?, because = with NULL is never true
        // in SQL. Of the methods here, only clear removes such rows.
        statement.bindString(1, gameId);

        try {
            this.__db.beginTransaction();

            try {
                // This removes every row with that gameId. No match is not an error and leaves the
                // table unchanged.
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteByGameId.release(statement);
        }

    }

    @Override
    public List<FavoriteGameEntity> getAll() {
        String _sql = "SELECT * from favoriteorder";
        // The query has no bind arguments and is released in the finally, along with the cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            // Columns are found by name, so SELECT * column order does not matter, and a missing
            // column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
            // The list is sized to the row count. An empty table yields an empty list, never null.
            List<FavoriteGameEntity> _result = new ArrayList<FavoriteGameEntity>(_cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits each row once. With no
            // ORDER BY, row order is whatever SQLite returns.
            while(_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);

                String gameId;
                if (_cursor.isNull(_cursorIndexOfGameId)) {
                    gameId = null;
                } else {
                    gameId = _cursor.getString(_cursorIndexOfGameId);
                }

                FavoriteGameEntity gameEntity = new FavoriteGameEntity(id, gameId);

                _result.add(gameEntity);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(FavoriteGameEntity gameEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Wrapping the single insert in a transaction means an exception from the adapter
            // leaves the table unchanged.
            this.__insertionAdapterOfGameEntity.insert(gameEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void insertAll(List<FavoriteGameEntity> gameEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // The whole list is inserted in one transaction, so if any entity throws, none of them
            // are kept. Duplicate nonzero ids in the list leave only the last one, because OR
            // REPLACE overwrites the earlier row. Each id of 0 becomes NULL through nullif. An
            // empty list commits nothing.
            this.__insertionAdapterOfGameEntity.insert(gameEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }
}
