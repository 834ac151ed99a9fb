/*
 * Writes ClientEntity rows to the client table and reads one client back, through Room. Insert and
 * delete go through CoroutinesRoom.execute and each runs in its own transaction. getClient is a
 * plain blocking call that builds an entity from the first row of a SELECT *. Twelve columns are
 * bound by position on insert and read by name on query. For that reason the INSERT column list,
 * bindClient and the cursor reads in getClient must change together.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import fortuna.vegas.android.data.model.entity.ClientEntity;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ClientDaoImpl implements ClientDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ClientEntity> __insertionAdapterOfClientEntity;
    /**
     * One compiled DELETE shared by every deleteAll call. It must be acquired and released around
     * each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ClientDaoImpl(final RoomDatabase database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter<ClientEntity>(database) {
            @Override
            protected String createQuery() {
                // There is no nullif on clientID, so the caller's id is written as given,
                // including 0. With OR REPLACE, an existing row that conflicts on a unique key is
                // removed and the new one takes its place.
                return "INSERT OR REPLACE INTO `client` (`clientID`,`username`,`clientNumber`,`stateID`,`firstname`,`lastname`,`email`,`currency`,`consentStatus`,`accountBusinessPhase`,`userId`,`ageVerificationStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ClientEntity entity) {
                this.bindClient(statement, entity);
            }

            protected void bindClient(SupportSQLiteStatement statement, ClientEntity client) {
                // Bind indexes are 1-based and match the column order in the INSERT above.
                statement.bindLong(1, client.getClientID());
                statement.bindString(2, client.getUsername());
                // Only clientNumber, consentStatus and userId get a null branch, and they are the
                // three columns getClient checks with isNull. Example: a client whose clientNumber
                // is null binds NULL at index 3 and reads back as null.
                if (client.getClientNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, client.getClientNumber());
                }

                statement.bindLong(4, client.getStateID());
                statement.bindString(5, client.getFirstname());
                statement.bindString(6, client.getLastname());
                statement.bindString(7, client.getEmail());
                statement.bindString(8, client.getCurrency());
                if (client.getConsentStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, client.getConsentStatus());
                }

                statement.bindString(10, client.getAccountBusinessPhase());
                if (client.getUserId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, client.getUserId());
                }

                statement.bindString(12, client.getAgeVerificationStatus());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from client";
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
                // The shared DELETE is taken before the transaction opens. The outer finally
                // returns it even if the delete or endTransaction fails.
                SupportSQLiteStatement statement = ClientDaoImpl.this.__preparedStmtOfDeleteAll.acquire();

                Unit result;
                try {
                    ClientDaoImpl.this.__db.beginTransaction();

                    try {
                        statement.executeUpdateDelete();
                        // This line is reached only when the delete did not throw. Otherwise
                        // endTransaction rolls the delete back.
                        ClientDaoImpl.this.__db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        ClientDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ClientDaoImpl.this.__preparedStmtOfDeleteAll.release(statement);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public Object insert(final ClientEntity clientEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert runs inside an explicit transaction, so an exception from the adapter
                // leaves the table as it was.
                ClientDaoImpl.this.__db.beginTransaction();

                Unit result;
                try {
                    ClientDaoImpl.this.__insertionAdapterOfClientEntity.insert(clientEntity);
                    ClientDaoImpl.this.__db.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    ClientDaoImpl.this.__db.endTransaction();
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public ClientEntity getClient() {
        // This is a blocking read with no transaction, run on the caller's thread. It returns null
        // when the table has no rows.
        String _sql = "SELECT * from client";
        // The query takes zero bind arguments. The pooled query object goes back through release
        // in the finally below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if this blocking call comes from a coroutine context that inherited a
        // suspending transaction without being on that transaction's thread.
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase database = this.__db;
        // The null argument means the query has no cancellation signal.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);

        ClientEntity _result;
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // missing column throws instead of reading the wrong one.
            int _cursorIndexOfClientID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientID");
            int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            int _cursorIndexOfClientNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "clientNumber");
            int _cursorIndexOfStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "stateID");
            int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
            int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            int _cursorIndexOfConsentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "consentStatus");
            int _cursorIndexOfAccountBusinessPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "accountBusinessPhase");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfAgeVerificationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ageVerificationStatus");
            // Only the first row is read. With no ORDER BY, SQLite alone decides which row that is
            // when several are stored.
            if (_cursor.moveToFirst()) {
                int clientId = _cursor.getInt(_cursorIndexOfClientID);
                String username = _cursor.getString(_cursorIndexOfUsername);
                String clientNumber;
                // Nullable columns are tested with isNull first, mirroring the bindNull branches
                // used on insert.
                if (_cursor.isNull(_cursorIndexOfClientNumber)) {
                    clientNumber = null;
                } else {
                    clientNumber = _cursor.getString(_cursorIndexOfClientNumber);
                }

                int stateId = _cursor.getInt(_cursorIndexOfStateID);
                String firstname = _cursor.getString(_cursorIndexOfFirstname);
                String lastname = _cursor.getString(_cursorIndexOfLastname);
                String email = _cursor.getString(_cursorIndexOfEmail);
                String currency = _cursor.getString(_cursorIndexOfCurrency);
                String consentStatus;
                if (_cursor.isNull(_cursorIndexOfConsentStatus)) {
                    consentStatus = null;
                } else {
                    consentStatus = _cursor.getString(_cursorIndexOfConsentStatus);
                }

                String accountBusinessPhase = _cursor.getString(_cursorIndexOfAccountBusinessPhase);
                String userId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    userId = null;
                } else {
                    userId = _cursor.getString(_cursorIndexOfUserId);
                }

                String ageVerificationStatus = _cursor.getString(_cursorIndexOfAgeVerificationStatus);
                _result = new ClientEntity(clientId, username, clientNumber, stateId, firstname, lastname, email, currency, consentStatus, accountBusinessPhase, userId, ageVerificationStatus);
            } else {
                // An empty table is not an error; the caller simply gets null.
                _result = null;
            }
        } finally {
            // The cursor is closed and the query released even when a column lookup or a getter
            // throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
