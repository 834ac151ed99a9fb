/*
 * Saves MenuGroup rows in the account table and clears that table, both as coroutine calls on
 * Room. Each public method passes a Callable to CoroutinesRoom.execute, which suspends the caller
 * and runs the callable as a transaction. Inside it, the code opens a database transaction, runs
 * one statement and marks it successful before ending it. The insert adapter and the delete
 * statement are built once in the constructor and reused on every call, so this instance must live
 * as long as the database it wraps.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import fortuna.vegas.android.data.local.converters.AccountConverter;
import fortuna.vegas.android.data.model.entity.MenuGroup;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccountDaoImpl implements AccountDao {
    /**
     * Used only when an insert is bound, to turn the menu into the string stored in the menu
     * column; nothing in this class reads that column back.
     */
    private final AccountConverter __converter = new AccountConverter();

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MenuGroup> __insertionAdapterOfAccountMenu;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AccountDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAccountMenu = new EntityInsertionAdapter<MenuGroup>(database) {
            @Override
            protected String createQuery() {
                // nullif binds an id of 0 as NULL, so a MenuGroup whose id is still 0 goes in
                // without an explicit id value. A nonzero id is written as given, and OR REPLACE
                // drops any existing row that conflicts with it before inserting.
                return "INSERT OR REPLACE INTO `account` (`id`,`menu`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MenuGroup entity) {
                this.bindAccount(statement, entity);
            }

            protected void bindAccount(SupportSQLiteStatement statement, MenuGroup accountMenu) {
                // Bind positions are 1-based and follow the column order of the INSERT: 1 is id, 2
                // is menu.
                statement.bindLong(1, accountMenu.getId());
                statement.bindString(2, AccountDaoImpl.this.__converter.accountsToJson(accountMenu.getMenu()));
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from account";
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
                // The one compiled DELETE is taken before the transaction starts, and the outer
                // finally hands it back even when the delete or endTransaction throws.
                SupportSQLiteStatement _stmt = AccountDaoImpl.this.__preparedStmtOfDeleteAll.acquire();

                Unit result;
                try {
                    AccountDaoImpl.this.__db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        // This line is reached only if the delete did not throw. Without the
                        // success mark, endTransaction rolls the delete back.
                        AccountDaoImpl.this.__db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        AccountDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    AccountDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public Object insert(final MenuGroup accountMenu, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The adapter runs inside an explicit transaction, so a failed insert is undone by
                // endTransaction, which is skipped by nothing because it sits in the finally.
                AccountDaoImpl.this.__db.beginTransaction();

                Unit result;
                try {
                    AccountDaoImpl.this.__insertionAdapterOfAccountMenu.insert(accountMenu);
                    AccountDaoImpl.this.__db.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    AccountDaoImpl.this.__db.endTransaction();
                }

                return result;
            }
        }, continuation);
    }
}
