/*
 * Saves GdprEntity rows holding two URL strings into the gdpr table, and clears that table, as
 * coroutine calls on Room. Both methods hand a Callable to CoroutinesRoom.execute, which suspends
 * the caller while the callable runs its one statement inside a database transaction. The insert
 * adapter and the delete statement are built once in the constructor and reused by every call.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import fortuna.vegas.android.data.model.entity.GdprEntity;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class GdprDaoImpl implements GdprDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GdprEntity> __insertionAdapterOfGdprEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GdprDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfGdprEntity = new EntityInsertionAdapter<GdprEntity>(database) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a new entity goes in without an explicit
                // id value. Any other id is stored as given, and OR REPLACE overwrites a row that
                // conflicts with it.
                return "INSERT OR REPLACE INTO `gdpr` (`id`,`conditionsUrl`,`agreementUrl`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, GdprEntity entity) {
                this.bindGdpr(statement, entity);
            }

            protected void bindGdpr(SupportSQLiteStatement statement, GdprEntity gdprentity) {
                // Bind positions are 1-based and follow the INSERT's column order: id,
                // conditionsUrl, agreementUrl. Both URLs are bound with bindString and have no
                // null branch.
                statement.bindLong(1, gdprentity.getId());
                statement.bindString(2, gdprentity.getConditionsUrl());
                statement.bindString(3, gdprentity.getAgreementUrl());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from gdpr";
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
                // The shared DELETE is acquired before the transaction. The outer finally returns
                // it even if the delete or endTransaction throws.
                SupportSQLiteStatement stmt = GdprDaoImpl.this.__preparedStmtOfDeleteAll.acquire();

                Unit result;
                try {
                    GdprDaoImpl.this.__db.beginTransaction();

                    try {
                        stmt.executeUpdateDelete();
                        // This line is reached only when the delete did not throw. Otherwise
                        // endTransaction rolls it back.
                        GdprDaoImpl.this.__db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        GdprDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    GdprDaoImpl.this.__preparedStmtOfDeleteAll.release(stmt);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public Object insert(final GdprEntity gdprEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert runs in its own transaction, so an exception from the adapter leaves
                // the gdpr table unchanged.
                GdprDaoImpl.this.__db.beginTransaction();

                Unit result;
                try {
                    GdprDaoImpl.this.__insertionAdapterOfGdprEntity.insert(gdprEntity);
                    GdprDaoImpl.this.__db.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    GdprDaoImpl.this.__db.endTransaction();
                }

                return result;
            }
        }, continuation);
    }
}
