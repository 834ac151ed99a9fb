/*
 * Stores and reads AppConfig rows in the configuration table through Room, and only the id column
 * is persisted. insert and deleteAll suspend through CoroutinesRoom.execute and wrap their single
 * statement in a transaction. getConfiguration blocks the caller and rebuilds an AppConfig from
 * the first row, or returns null for an empty table. The insert adapter and delete statement are
 * created once in the constructor and reused.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import fortuna.vegas.android.data.model.retrofit.response.AppConfig;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ConfigurationDaoImpl implements ConfigurationDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AppConfig> __insertionAdapterOfAppConfig;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ConfigurationDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppConfig = new EntityInsertionAdapter<AppConfig>(__db) {
            @Override
            protected String createQuery() {
                // id is the only column written. nullif turns an id of 0 into NULL, while any
                // other id is stored as is and, under OR REPLACE, replaces a conflicting row.
                return "INSERT OR REPLACE INTO `configuration` (`id`) VALUES (nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AppConfig entity) {
                this.bindConfiguration(statement, entity);
            }

            protected void bindConfiguration(SupportSQLiteStatement statement, AppConfig configuration) {
                statement.bindLong(1, configuration.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from configuration";
            }
        };
    }

    // This DAO needs no externally provided type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared DELETE is acquired before the transaction. The outer finally releases
                // it even when the delete or the transaction fails.
                SupportSQLiteStatement statement = ConfigurationDaoImpl.this.__preparedStmtOfDeleteAll.acquire();

                Unit result;
                try {
                    ConfigurationDaoImpl.this.__db.beginTransaction();

                    try {
                        statement.executeUpdateDelete();
                        // This line is reached only if the delete succeeded. Otherwise
                        // endTransaction rolls it back.
                        ConfigurationDaoImpl.this.__db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        ConfigurationDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ConfigurationDaoImpl.this.__preparedStmtOfDeleteAll.release(statement);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public AppConfig getConfiguration() {
        String _sql = "SELECT * from configuration";
        // The query takes no bind arguments and is returned to Room's pool by release in the
        // finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if a coroutine context that inherited a suspending transaction makes
        // this blocking call off that transaction's thread.
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase database = this.__db;
        Cursor _cursor = DBUtil.query(database, _statement, false, null);

        AppConfig _result;
        try {
            // The column is found by name, so a missing id column throws rather than reading
            // another column.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Only the first row is used. The entity comes from the no-argument constructor and
            // only setId is applied, so its other fields keep whatever that constructor gives
            // them.
            if (_cursor.moveToFirst()) {
                _result = new AppConfig();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                // An empty table returns null rather than throwing.
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public Object insert(final AppConfig configuration, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert sits in its own transaction, so an exception from the adapter rolls
                // it back through endTransaction in the finally.
                ConfigurationDaoImpl.this.__db.beginTransaction();

                Unit result;
                try {
                    ConfigurationDaoImpl.this.__insertionAdapterOfAppConfig.insert(configuration);
                    ConfigurationDaoImpl.this.__db.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    ConfigurationDaoImpl.this.__db.endTransaction();
                }

                return result;
            }
        }, continuation);
    }
}
