/*
 * Records log entries, each an id, a time, an action and an optional value, in the log table, and
 * exposes them as LiveData that refreshes when the table changes. insert and deleteAll suspend
 * through CoroutinesRoom.execute and run inside a transaction. getAll registers a Callable with
 * Room's invalidation tracker, which re-runs it after committed changes to log while the LiveData
 * is observed. Times pass through TimeConverter both ways, formatTime on insert and parseTime on
 * read, so those two must agree on the text format or reads fail.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import fortuna.vegas.android.data.local.converters.TimeConverter;
import fortuna.vegas.android.data.model.entity.LogEntity;

import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalTime;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LogDaoImpl implements LogDao {
    /**
     * This instance is shared by the insert binding and every getAll run. Both directions of time
     * conversion go through it.
     */
    private final TimeConverter __converter = new TimeConverter();

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LogEntity> __insertionAdapterOfLogEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LogDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter<LogEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT means a conflicting id makes the insert throw instead of replacing the
                // row. Because setTransactionSuccessful is then skipped, the transaction rolls
                // back. An id of 0 goes in as NULL through nullif.
                return "INSERT OR ABORT INTO `log` (`id`,`time`,`action`,`value`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LogEntity entity) {
                this.bindLog(statement, entity);
            }

            protected void bindLog(SupportSQLiteStatement statement, LogEntity log) {
                statement.bindLong(1, log.getId());
                // The time is stored as the converter's string. If parseTime cannot read that
                // string back, getAll fails later.
                statement.bindString(2, LogDaoImpl.this.__converter.formatTime(log.getTime()));
                statement.bindString(3, log.getAction());
                // value is the only nullable column. It is written as SQL NULL and read back as
                // null through isNull in getAll.
                if (log.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, log.getValue());
                }

            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM log";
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
                // The shared DELETE is taken before the transaction and released in the outer
                // finally, even on failure.
                SupportSQLiteStatement _stmt = LogDaoImpl.this.__preparedStmtOfDeleteAll.acquire();

                Unit result;
                try {
                    LogDaoImpl.this.__db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        LogDaoImpl.this.__db.setTransactionSuccessful();
                        // This line is reached only if the delete succeeded. Otherwise
                        // endTransaction rolls it back. After a commit, observers of getAll are
                        // invalidated and re-query.
                        result = Unit.INSTANCE;
                    } finally {
                        LogDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    LogDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public LiveData<List<LogEntity>> getAll() {
        String _sql = "SELECT * FROM log";
        // The query object is acquired once per getAll call and reused by every re-run of the
        // callable, which is why call never releases it.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // Naming the log table ties invalidation to changes in that table alone. The false
        // argument means each re-run is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[] {"log"}, false, new Callable<List<LogEntity>>() {
            // The query is kept for every re-run of the LiveData and released only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<LogEntity> call() {
                // Each re-run opens a fresh cursor on the same query object. The null argument
                // means no cancellation signal.
                Cursor _cursor = DBUtil.query(LogDaoImpl.this.__db, _statement, false, null);

                List<LogEntity> _result;
                try {
                    // Columns are looked up by name on every run, and a missing column throws.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    // The list is sized to the row count. An empty table gives an empty list to
                    // observers, not null.
                    _result = new ArrayList<LogEntity>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        int id = _cursor.getInt(_cursorIndexOfId);
                        String timeText = _cursor.getString(_cursorIndexOfTime);
                        LocalTime time = LogDaoImpl.this.__converter.parseTime(timeText);
                        // If parseTime returns null for any row, the whole run throws this
                        // exception rather than skipping that one entry.
                        if (time == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.LocalTime', but it was NULL.");
                        }

                        String action = _cursor.getString(_cursorIndexOfAction);
                        String value;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            value = null;
                        } else {
                            value = _cursor.getString(_cursorIndexOfValue);
                        }

                        LogEntity logEntity = new LogEntity(
                                id, time, action, value
                        );

                        _result.add(logEntity);
                    }
                } finally {
                    // Only the cursor is closed here. The query object stays open for later runs.
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    @Override
    public Object insert(final LogEntity logEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert has its own transaction, so an abort on conflict leaves the table as
                // it was.
                LogDaoImpl.this.__db.beginTransaction();

                Unit result;
                try {
                    LogDaoImpl.this.__insertionAdapterOfLogEntity.insert(logEntity);
                    LogDaoImpl.this.__db.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    LogDaoImpl.this.__db.endTransaction();
                }

                return result;
            }
        }, continuation);
    }
}
