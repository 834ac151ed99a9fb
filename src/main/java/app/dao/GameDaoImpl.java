/*
 * Reads and writes rows of the SQLite game table through Room, converting each row to a GameEntity
 * and back. Writes go through one insertion adapter and reusable shared statements built in the
 * constructor, each executed inside a database transaction. Queries over a list of ids or codes
 * assemble their SQL at call time, with one placeholder per argument. Reads take three forms:
 * suspending calls passed to CoroutinesRoom.execute, Flow and LiveData observers that re-query
 * when their watched tables change, and plain blocking calls. Every full-row read maps the same 37
 * columns by name, and one converter turns the two id-list columns into JSON text and back.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import fortuna.vegas.android.data.local.converters.ArrayStringConverter;
import fortuna.vegas.android.data.model.GameImageData;
import fortuna.vegas.android.data.model.entity.GameEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * No cache lives here: each query method shown reads the table afresh when it runs, so a result
 * reflects the rows at that moment. Methods that return Object and take a Continuation follow the
 * Kotlin suspend calling convention. The Continuation carries the calling coroutine, and the
 * Object returned is either the finished value or a suspension marker that the coroutine machinery
 * handles. Methods that return a plain List or GameEntity block the calling thread instead.
 */
public final class GameDaoImpl implements GameDao {
    /**
     * One converter instance serves the insert binding and every row mapper below, so the JSON
     * written to themesIds and categoriesIds is decoded by the same object that produced it. A
     * change to its text format also changes how rows already stored are read back, because old
     * JSON is decoded with whatever jsonToList does at read time.
     */
    private final ArrayStringConverter converter = new ArrayStringConverter();
    /**
     * Reusable compiled DELETE for the whole table. acquire() hands out the cached statement when
     * it is free, and release() must follow each use so the next deleteAll can take it again.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * The Room database that every statement, query, transaction and invalidation observer here
     * runs against. It is passed in once and reached from the anonymous callables through
     * GameDaoImpl.this.
     */
    private final RoomDatabase database;
    /**
     * Writes GameEntity rows with INSERT OR REPLACE. Its bind step fills all 37 placeholders from
     * one entity, and insertAll drives it inside a transaction.
     */
    private final EntityInsertionAdapter<GameEntity> insertionAdapter;
    /**
     * Clears isFavorite on every row in a single UPDATE that has no id filter and no placeholder.
     */
    private final SharedSQLiteStatement resetFavoritesStatement;
    /**
     * Sets isFavorite to 1 for the one row whose id is bound at position 1. An id that matches no
     * row updates nothing and raises no error.
     */
    private final SharedSQLiteStatement setFavoriteStatement;
    /**
     * Mirror of setFavoriteStatement that writes 0. Running it for an id whose flag is already 0
     * leaves that row unchanged.
     */
    private final SharedSQLiteStatement unsetFavoriteStatement;

    /**
     * Returns the JDK's shared immutable empty list. Adding to the result throws
     * UnsupportedOperationException, so a caller that needs a mutable list has to copy it first.
     */
    public static List<Object> emptyList() {
        return Collections.emptyList();
    }

    /**
     * Only builds the statement holders here and compiles none of their SQL. Room compiles each
     * createQuery() string the first time that holder is acquired or used. An SQL error in one of
     * these strings therefore shows up on the first call to the matching method, not when the DAO
     * is constructed.
     */
    public GameDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Anonymous adapter bound to the same database. Room calls createQuery() to compile the
        // insert, then calls bind() for each entity before executing that insert.
        this.insertionAdapter = new EntityInsertionAdapter<GameEntity>(__db) {

            @Override
            protected void bind(SupportSQLiteStatement statement, GameEntity value) {
                // Delegates to bindEntity, which fills positions 1 through 37 in the column order
                // of createQuery(). bind() is the hook EntityInsertionAdapter calls for each
                // entity before it runs the insert.
                bindEntity(statement, value);
            }

            @Override
            protected String createQuery() {
                // With INSERT OR REPLACE, a row that collides on a primary key or unique
                // constraint is deleted and the new row inserted, so every column takes the
                // incoming entity's value, isFavorite included. Re-inserting a game whose entity
                // has isFavorite false therefore clears a flag that setFavorite set earlier. The
                // order of this column list fixes the placeholder positions used in bindEntity, so
                // a column inserted mid-list would shift every later position there.
                return "INSERT OR REPLACE INTO `game` (`id`,`name`,`description`,`verticalThumbnailId`,`horizontalPictureId`,`gameInfoThumbnailId`,`linkToInstructionsPage`,`gameCode`,`jackpotCode`,`urlType`,`demoUrl`,`isFavorite`,`isHot`,`isNewGame`,`isPopular`,`isExclusive`,`betAmountRange`,`volatilityDegress`,`rtp`,`maximumWinAmount`,`themesIds`,`categoriesIds`,`providerId`,`thumbnailVideo`,`thumbnailVideoPreviewImage`,`thumbnailVideoEnabled`,`shuffleEnabled`,`minBet`,`maxBet`,`gamble`,`demoEnabled`,`hiddenProd`,`label`,`labelBackgroundColor`,`labelVisibilityFrom`,`labelVisibilityTo`,`isNewCmsJackpot`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Maps one entity onto the 37 placeholders in createQuery() order. Nullable text
            // fields are tested and sent through bindNull rather than passed straight on, because
            // SupportSQLiteStatement.bindString rejects null. Primitive booleans become 1 or 0,
            // the four nullable Boolean flags become 1, 0 or NULL, and the two id lists go through
            // the converter as JSON text.
            protected void bindEntity(SupportSQLiteStatement statment, GameEntity entity) {
                // Position 1 is bound with no null test, so the entity's id must be non-null here.
                // A null id would make bindString throw before the insert runs, and insertAll
                // would then roll back its batch.
                statment.bindString(1, entity.getId());
                String name = entity.getName();
                // Null-guarded bind used for each nullable text column from here on. A null field
                // is stored as SQL NULL, and the readers turn it back into null through their
                // isNull checks.
                if (name == null) {
                    statment.bindNull(2);
                } else {
                    statment.bindString(2, name);
                }
                String description = entity.getDescription();
                if (description == null) {
                    statment.bindNull(3);
                } else {
                    statment.bindString(3, description);
                }
                String verticalThumbnailId = entity.getVerticalThumbnailId();
                if (verticalThumbnailId == null) {
                    statment.bindNull(4);
                } else {
                    statment.bindString(4, verticalThumbnailId);
                }
                // The entity's horizontalThumbnailId is written to the column named
                // horizontalPictureId at position 5. The readers map that column back to
                // setHorizontalThumbnailId, so the name differs only between the entity and the
                // table.
                String horizontalThumbnailId = entity.getHorizontalThumbnailId();
                if (horizontalThumbnailId == null) {
                    statment.bindNull(5);
                } else {
                    statment.bindString(5, horizontalThumbnailId);
                }
                String gameInfoThumbnailId = entity.getGameInfoThumbnailId();
                if (gameInfoThumbnailId == null) {
                    statment.bindNull(6);
                } else {
                    statment.bindString(6, gameInfoThumbnailId);
                }
                String linkToInstructionsPage = entity.getLinkToInstructionsPage();
                if (linkToInstructionsPage == null) {
                    statment.bindNull(7);
                } else {
                    statment.bindString(7, linkToInstructionsPage);
                }
                String gameCode = entity.getGameCode();
                if (gameCode == null) {
                    statment.bindNull(8);
                } else {
                    statment.bindString(8, gameCode);
                }
                String jackpotCode = entity.getJackpotCode();
                if (jackpotCode == null) {
                    statment.bindNull(9);
                } else {
                    statment.bindString(9, jackpotCode);
                }
                String urlType = entity.getUrlType();
                if (urlType == null) {
                    statment.bindNull(10);
                } else {
                    statment.bindString(10, urlType);
                }
                String demoUrl = entity.getDemoUrl();
                if (demoUrl == null) {
                    statment.bindNull(11);
                } else {
                    statment.bindString(11, demoUrl);
                }
                // isFavorite is a primitive boolean on the entity, so it has no NULL case and is
                // stored as 1 for true and 0 for false.
                statment.bindLong(12, (long) (entity.isFavorite() ? 1 : 0));
                // value is used only for the exclusive flag further down, while obj is reused for
                // the hot, new-game and popular flags. Both carry the tri-state encoding: a null
                // field gives NULL, Boolean.TRUE gives 1 and Boolean.FALSE gives 0.
                Integer value = null;
                // getHot() is read once for the null test and again to unbox. For example, a hot
                // value of Boolean.FALSE yields Integer 0 and binds 0 at position 13, while a null
                // value binds NULL there.
                Integer obj = entity.getHot() == null ? null : Integer.valueOf(entity.getHot() ? 1 : 0);
                if (obj == null) {
                    statment.bindNull(13);
                } else {
                    statment.bindLong(13, (long) obj.intValue());
                }
                obj = entity.getNewGame() == null ? null : Integer.valueOf(entity.getNewGame() ? 1 : 0);
                if (obj == null) {
                    statment.bindNull(14);
                } else {
                    statment.bindLong(14, (long) obj.intValue());
                }
                obj = entity.getPopular() == null ? null : Integer.valueOf(entity.getPopular() ? 1 : 0);
                if (obj == null) {
                    statment.bindNull(15);
                } else {
                    statment.bindLong(15, (long) obj.intValue());
                }
                // Same tri-state rule for isExclusive at position 16, written as a separate if
                // rather than a ternary. value stays null when the field is null, which leads to
                // bindNull.
                if (entity.getExclusive() != null) {
                    value = Integer.valueOf(entity.getExclusive() ? 1 : 0);
                }
                if (value == null) {
                    statment.bindNull(16);
                } else {
                    statment.bindLong(16, (long) value.intValue());
                }
                String betAmountRange = entity.getBetAmountRange();
                if (betAmountRange == null) {
                    statment.bindNull(17);
                } else {
                    statment.bindString(17, betAmountRange);
                }
                String volatilityDegress = entity.getVolatilityDegress();
                if (volatilityDegress == null) {
                    statment.bindNull(18);
                } else {
                    statment.bindString(18, volatilityDegress);
                }
                String rtp = entity.getRtp();
                if (rtp == null) {
                    statment.bindNull(19);
                } else {
                    statment.bindString(19, rtp);
                }
                // Bet limits, rtp, volatility and the bet range are written and read back as text
                // with no numeric conversion on this path.
                String maximumWinAmount = entity.getMaximumWinAmount();
                if (maximumWinAmount == null) {
                    statment.bindNull(20);
                } else {
                    statment.bindString(20, maximumWinAmount);
                }
                // The entity's collections list is stored in the themesIds column at position 21,
                // as JSON text from listToJson. Readers decode that column with jsonToList into
                // setCollectionsIds. When listToJson returns null the column is NULL, and
                // countByTheme's instr test then leaves the row out, because instr on NULL yields
                // NULL.
                String json = GameDaoImpl.this.converter.listToJson(entity.getCollectionsIds());
                if (json == null) {
                    statment.bindNull(21);
                } else {
                    statment.bindString(21, json);
                }
                // categoriesIds takes the same JSON path at position 22. countByCategory searches
                // this stored text with instr, so whether it matches depends on exactly how
                // listToJson spells each id.
                json = GameDaoImpl.this.converter.listToJson(entity.getCategoriesIds());
                if (json == null) {
                    statment.bindNull(22);
                } else {
                    statment.bindString(22, json);
                }
                String providerId = entity.getProviderId();
                if (providerId == null) {
                    statment.bindNull(23);
                } else {
                    statment.bindString(23, providerId);
                }
                String thumbnailVideo = entity.getThumbnailVideo();
                if (thumbnailVideo == null) {
                    statment.bindNull(24);
                } else {
                    statment.bindString(24, thumbnailVideo);
                }
                String thumbnailPreview = entity.getThumbnailVideoPreviewImage();
                if (thumbnailPreview == null) {
                    statment.bindNull(25);
                } else {
                    statment.bindString(25, thumbnailPreview);
                }
                // thumbnailVideoEnabled and shuffleEnabled are primitive booleans stored as 1 or
                // 0. getShuffleEnabledThumbnails filters on shuffleEnabled=1, which matches the 1
                // written here for true.
                statment.bindLong(26, (long) (entity.getThumbnailVideoEnabled() ? 1 : 0));
                statment.bindLong(27, (long) (entity.getShuffleEnabled() ? 1 : 0));
                String minBet = entity.getMinBet();
                if (minBet == null) {
                    statment.bindNull(28);
                } else {
                    statment.bindString(28, minBet);
                }
                String maxBet = entity.getMaxBet();
                if (maxBet == null) {
                    statment.bindNull(29);
                } else {
                    statment.bindString(29, maxBet);
                }
                // gamble, demoEnabled and hiddenProd are also stored as 1 or 0 with no NULL case.
                // The readers turn any non-zero integer back into true.
                statment.bindLong(30, (long) (entity.getGamble() ? 1 : 0));
                statment.bindLong(31, (long) (entity.getDemoEnabled() ? 1 : 0));
                statment.bindLong(32, (long) (entity.getHiddenProd() ? 1 : 0));
                String label = entity.getLabel();
                if (label == null) {
                    statment.bindNull(33);
                } else {
                    statment.bindString(33, label);
                }
                String labelColor = entity.getLabelBackgroundColor();
                if (labelColor == null) {
                    statment.bindNull(34);
                } else {
                    statment.bindString(34, labelColor);
                }
                // The label visibility bounds are stored as plain text exactly as the entity holds
                // them. This DAO never parses or compares them.
                String visibilityFrom = entity.getLabelVisibilityFrom();
                if (visibilityFrom == null) {
                    statment.bindNull(35);
                } else {
                    statment.bindString(35, visibilityFrom);
                }
                String visibilityTo = entity.getLabelVisibilityTo();
                if (visibilityTo == null) {
                    statment.bindNull(36);
                } else {
                    statment.bindString(36, visibilityTo);
                }
                // isNewCmsJackpot fills the last placeholder, 37. getJackpotGames compares this
                // column with 1, which is the value written here for true.
                statment.bindLong(37, (long) (entity.isNewCmsJackpot() ? 1 : 0));
            }
        };
        // Table-wide delete that leaves favoriteorder untouched. Ids listed there find no game row
        // until games are inserted again, and the favourite joins return nothing for them
        // meanwhile.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "DELETE from game";
            }
        };
        // Zeroes isFavorite on all rows. It does not touch the favoriteorder table that
        // observeFavorites, getFavorites and getRandomFavorite join against.
        this.resetFavoritesStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "UPDATE game SET isFavorite = 0";
            }
        };
        // Single-row flag set keyed by id. setFavorite binds the placeholder on each call, after
        // acquire().
        this.setFavoriteStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "UPDATE game SET isFavorite = 1 WHERE id = ?";
            }
        };
        // Clears the flag for one id. favoriteorder rows are not touched here either.
        this.unsetFavoriteStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "UPDATE game SET isFavorite = 0 WHERE id = ?";
            }
        };
    }

    /**
     * Writes the whole list as one unit. CoroutinesRoom.execute with inTransaction true runs the
     * callable on Room's transaction dispatcher, and the explicit begin/end pair inside makes the
     * batch commit together or not at all. An empty list opens and commits an empty transaction.
     * The Unit result only tells the suspending caller the work is done.
     */
    @Override
    public Object insertAll(final List<GameEntity> entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // setTransactionSuccessful is reached only after insert returns. An exception from
                // any entity, such as a null id or a constraint failure, skips it, and
                // endTransaction in the finally then rolls back every row inserted so far in this
                // batch.
                GameDaoImpl.this.database.beginTransaction();
                try {
                    // Runs one compiled insert per entity in list order, calling bind for each.
                    // Because of OR REPLACE, a later entity with the same key in the same list
                    // replaces the earlier one, so the last occurrence wins.
                    GameDaoImpl.this.insertionAdapter.insert(entities);
                    GameDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GameDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Empties the game table inside a transaction on Room's transaction dispatcher. Once
     * committed, the change invalidates observers watching game, so the Flow readers re-query:
     * observeByGameCodes then emits an empty list and observeByGameCode emits null.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // The shared statement is acquired outside the transaction and released in the
                // outer finally, so it is handed back even when beginTransaction or the delete
                // throws.
                SupportSQLiteStatement _stmt = GameDaoImpl.this.deleteAllStatement.acquire();
                try {
                    GameDaoImpl.this.database.beginTransaction();
                    try {
                        // executeUpdateDelete reports how many rows were removed, but this method
                        // returns Unit either way, so deleting from an empty table completes just
                        // like a full one.
                        _stmt.executeUpdateDelete();
                        GameDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GameDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    GameDaoImpl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Clears the favourite flag on every game using the shared reset statement, with the same
     * acquire, transaction and release nesting as deleteAll.
     */
    @Override
    public Object resetFavorites(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = GameDaoImpl.this.resetFavoritesStatement.acquire();
                try {
                    GameDaoImpl.this.database.beginTransaction();
                    try {
                        // Affects every row whatever its current value. Nothing is bound, because
                        // this UPDATE has no placeholder.
                        _stmt.executeUpdateDelete();
                        GameDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GameDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    GameDaoImpl.this.resetFavoritesStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Marks one game as favourite by id. The anonymous callable captures the id, so binding
     * happens on the dispatcher thread when the coroutine runs, not at the moment setFavorite is
     * called.
     */
    @Override
    public Object setFavorite(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = GameDaoImpl.this.setFavoriteStatement.acquire();
                // Binding comes right after acquire and is repeated on every call, so a reused
                // cached statement carries the current id rather than the previous caller's.
                _stmt.bindString(1, id);
                try {
                    GameDaoImpl.this.database.beginTransaction();
                    try {
                        // The row count is not inspected. An id with no matching game leaves the
                        // table unchanged, and the call still completes with Unit.
                        _stmt.executeUpdateDelete();
                        GameDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GameDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    GameDaoImpl.this.setFavoriteStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Counterpart of setFavorite that writes 0 for one id. Calling it for a game that is not a
     * favourite, or that does not exist, completes without error.
     */
    @Override
    public Object unsetFavorite(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = GameDaoImpl.this.unsetFavoriteStatement.acquire();
                _stmt.bindString(1, id);
                try {
                    GameDaoImpl.this.database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        GameDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GameDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    GameDaoImpl.this.unsetFavoriteStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Flags several games at once. A shared statement cannot be used here, because the number of
     * placeholders depends on the list, so the SQL is assembled and compiled on every call. Games
     * not in the list keep their current flag, so clearing flags needs resetFavorites or
     * unsetFavorite.
     */
    @Override
    public Object setFavorites(final List<String> ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE game SET isFavorite = 1 WHERE id in (");
                // Appends one ? per id, comma-separated. For ids [a, b] the text becomes UPDATE
                // game SET isFavorite = 1 WHERE id in (?,?). A null list still gets one
                // placeholder so the SQL stays well-formed. An empty list gives in (), which
                // SQLite accepts and which matches no row.
                StringUtil.appendPlaceholders(_stringBuilder, ids == null ? 1 : ids.size());
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                // compileStatement on the Room database produces a new statement for this exact
                // SQL text on each call; it is not shared with other calls.
                SupportSQLiteStatement _stmt = GameDaoImpl.this.database.compileStatement(_sql);
                // With a null list, the single placeholder is bound to NULL. id in (NULL) is never
                // true, so no row changes. Otherwise ids are bound at positions 1..n in list
                // order, matching the placeholders appended above.
                if (ids == null) {
                    _stmt.bindNull(1);
                } else {
                    int _argIndex = 1;
                    for (String _item : ids) {
                        _stmt.bindString(_argIndex, _item);
                        _argIndex++;
                    }
                }
                GameDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    GameDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GameDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow that emits the games whose gameCode is in codes, and emits again whenever the
     * game table is invalidated. The SQL and its bindings are fixed here, once, so later changes
     * to the codes list do not affect a Flow already returned. codes must be non-null, because
     * size() is called on it directly.
     */
    @Override
    public Flow<List<GameEntity>> observeByGameCodes(List<String> codes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT game.* from game WHERE gameCode in (");
        int _inputSize = codes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // RoomSQLiteQuery.acquire takes a query object from Room's shared pool, sized for
        // _inputSize arguments. It must go back to that pool after its last use, which here is
        // tied to the callable's lifetime rather than to a single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        // Binding starts at 1, SQLite's first parameter index, and follows list order, so the i-th
        // code fills the i-th placeholder.
        int _argIndex = 1;
        for (String _item : codes) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // inTransaction is false, so each re-run is a plain read. The table array names only game,
        // so writes to other tables trigger no new emission. Room re-runs call() after each
        // committed write to game, including this DAO's own insertAll, deleteAll and favourite
        // updates.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"game"}, new Callable<List<GameEntity>>() {

            @Override
            public List<GameEntity> call() {
                // DBUtil.query with maybeCopy false returns the cursor directly, and the null
                // signal means this read cannot be cancelled mid-way. The same bound query object
                // is executed on every re-run.
                Cursor _cursor = DBUtil.query(GameDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before any row is read.
                    // getColumnIndexOrThrow throws IllegalArgumentException when the table lacks a
                    // column, so a schema that drifts from these names fails on the first query
                    // rather than filling the wrong fields.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                    // The horizontal thumbnail index is looked up under the column name
                    // horizontalPictureId, the name used at position 5 of the insert.
                    int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                    int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                    int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                    int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                    int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                    int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                    int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                    int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                    int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                    int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
                    int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
                    int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
                    int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
                    int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
                    // Here too, the entity's collections ids come from the themesIds column.
                    int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
                    int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                    int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
                    int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
                    int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
                    int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
                    int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
                    int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
                    int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
                    int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
                    int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
                    int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
                    int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
                    int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
                    int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
                    // Sized to the cursor's row count. A query that matches nothing produces an
                    // empty list, and the Flow emits that list rather than null.
                    List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        GameEntity _item = new GameEntity();
                        // id is read without an isNull test. The insert path binds it
                        // unconditionally, so rows written by this DAO hold a value in that
                        // column.
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                        _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                        _item.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                        _item.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                        _item.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                        _item.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                        // gameCode can come back null. Lookups by code never match such rows,
                        // because NULL = ? and NULL IN (...) are not true in SQL.
                        _item.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                        _item.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                        _item.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                        _item.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                        // Primitive flags are decoded with getInt != 0, so any non-zero integer
                        // counts as true. A NULL cell, which getInt reads as 0, counts as false.
                        _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                        // Nullable flags keep three states: NULL gives null, 0 gives false and any
                        // other integer gives true, so a stored 2 reads back as Boolean.TRUE.
                        Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                        _item.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                        Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                        _item.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                        Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                        _item.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                        Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                        _item.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                        _item.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                        _item.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                        _item.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                        _item.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                        String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                        // The JSON text, or null for a NULL cell, goes straight to jsonToList.
                        // What comes back for null is decided by the converter. This callable
                        // reaches the DAO's converter field through the enclosing instance.
                        _item.setCollectionsIds(converter.jsonToList(_tmpCollectionsIds));
                        String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                        _item.setCategoriesIds(converter.jsonToList(_tmpCategoriesIds));
                        _item.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                        _item.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                        _item.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                        _item.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                        _item.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                        _item.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                        _item.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                        _item.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                        _item.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                        _item.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                        _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                        _item.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                        _item.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                        _item.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                        _item.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor on every path, including when a missing
                    // column makes getColumnIndexOrThrow throw. The query object is not released
                    // here, because the next invalidation runs it again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Room keeps this callable for as long as the Flow is collected and reuses
                // _statement on each re-run. The pooled query therefore goes back to the pool only
                // when the callable is garbage-collected and finalize runs.
                _statement.release();
            }
        });
    }

    /**
     * Flow of a single game by gameCode. When no row matches, the mapper yields null and that null
     * is emitted, so collectors must handle it. A later insert of a matching game triggers a
     * re-run that emits the entity.
     */
    @Override
    public Flow<GameEntity> observeByGameCode(String code) {
        // The code is bound once, at creation, and every re-run repeats the same equality test
        // against this value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game WHERE gameCode = ?", 1);
        _statement.bindString(1, code);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"game"}, new Callable<GameEntity>() {

            @Override
            public GameEntity call() {
                Cursor _cursor = DBUtil.query(GameDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                    int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                    int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                    int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                    int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                    int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                    int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                    int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                    int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                    int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                    int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
                    int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
                    int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
                    int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
                    int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
                    int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
                    int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                    int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
                    int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
                    int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
                    int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
                    int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
                    int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
                    int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
                    int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
                    int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
                    int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
                    int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
                    int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
                    int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
                    final GameEntity _result;
                    // moveToFirst reads only the first matching row. If several games share the
                    // gameCode, which one arrives follows SQLite's scan order, since the query has
                    // no ORDER BY, and the rest are ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new GameEntity();
                        _result.setId(_cursor.getString(_cursorIndexOfId));
                        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                        _result.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                        _result.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                        _result.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                        _result.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                        _result.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                        _result.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                        _result.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                        _result.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                        _result.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                        _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                        Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                        _result.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                        Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                        _result.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                        Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                        _result.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                        Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                        _result.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                        _result.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                        _result.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                        _result.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                        _result.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                        String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                        _result.setCollectionsIds(converter.jsonToList(_tmpCollectionsIds));
                        String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                        _result.setCategoriesIds(converter.jsonToList(_tmpCategoriesIds));
                        _result.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                        _result.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                        _result.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                        _result.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                        _result.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                        _result.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                        _result.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                        _result.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                        _result.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                        _result.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                        _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                        _result.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                        _result.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                        _result.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                        _result.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same lifetime rule as in observeByGameCodes: the single-argument query stays
                // bound and reusable until this callable is finalized.
                _statement.release();
            }
        });
    }

    /**
     * Delegates to GameDao.DefaultImpls, the static holder Kotlin uses for an interface's default
     * method body, passing this DAO as the receiver.
     */
    @Override
    public Flow<GameEntity> getByGameCode(String code) {
        return GameDao.DefaultImpls.getByGameCode(this, code);
    }

    /**
     * Blocking lookup by id that runs on the caller's thread. Room refuses queries on the main
     * thread unless the database allows them, so this belongs on a background thread. Returns null
     * when no row has this id.
     */
    @Override
    public GameEntity getGameById(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game WHERE id = ?", 1);
        // The id is stored in the query object's own binding slots and applied to the SQLite
        // statement when DBUtil.query opens the cursor.
        _statement.bindString(1, id);
        // Room's guard for blocking calls made from inside a coroutine transaction's context, on a
        // thread that does not own that transaction. It throws IllegalStateException rather than
        // letting the read wait on that transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            final GameEntity _result;
            // At most one entity comes back. With no matching id the else branch leaves the result
            // null.
            if (_cursor.moveToFirst()) {
                _result = new GameEntity();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _result.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _result.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _result.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _result.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _result.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _result.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _result.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _result.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _result.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _result.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _result.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _result.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _result.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _result.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _result.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _result.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _result.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                // this.converter is used here because the method body runs on the DAO itself, not
                // inside an anonymous callable. It is the same instance the callables reach
                // through the enclosing class.
                _result.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _result.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _result.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _result.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _result.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _result.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _result.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _result.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _result.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _result.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _result.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _result.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _result.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _result.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _result.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both steps sit in
            // finally, so the query object returns to Room's pool even when mapping throws. After
            // release it must not be touched, since another caller may already have acquired it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up many games by id with one IN query. Results follow SQLite's row order, not the
     * order of ids. Ids with no row are simply missing, and a repeated id in the input does not
     * repeat its row, because IN tests membership once per table row. Example: ids [b, a, b] with
     * only a stored returns one entity, a.
     */
    @Override
    public List<GameEntity> getGamesByIds(List<String> ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM game WHERE id IN (");
        int _inputSize = ids.size();
        // The placeholder count equals ids.size(). SQLite caps the number of parameters in one
        // statement, so an id list beyond that cap makes preparing the query fail.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : ids) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                GameEntity _item = new GameEntity();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _item.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _item.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _item.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _item.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _item.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _item.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _item.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _item.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _item.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _item.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _item.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _item.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _item.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _item.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _item.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                _item.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _item.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _item.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _item.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _item.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _item.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _item.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _item.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _item.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _item.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _item.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _item.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _item.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _item.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _item.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspending existence check: returns those of gameIds that have a row in game, as id strings,
     * in SQLite's order. Example: gameIds [g1, g9] with only g1 stored yields [g1]. Only the id
     * column is read, so no entity mapping or JSON decoding takes place.
     */
    @Override
    public Object getIdsIn(List<String> gameIds, Continuation<? super List<String>> continuation) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT id FROM game WHERE id IN (");
        int _inputSize = gameIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The SQL and its bindings are prepared on the calling thread before the coroutine
        // suspends. Only the query itself runs on Room's dispatcher.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : gameIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The signal is handed to CoroutinesRoom.execute together with the callable. inTransaction
        // is false, so the read runs on Room's query dispatcher outside any transaction.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<String>>() {

            @Override
            public List<String> call() {
                Cursor _cursor = DBUtil.query(GameDaoImpl.this.database, _statement, false, null);
                try {
                    List<String> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is id, the only column selected, so the value is read by
                        // position rather than looked up by name.
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released inside call() because this is a one-shot read: once the single run
                    // finishes nothing executes the query again, unlike the Flow and LiveData
                    // callables.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts games whose categoriesIds text contains categoryId, as a suspending read. instr
     * returns the 1-based position of the first occurrence, or 0, and SQLite treats any non-zero
     * result as true. A NULL categoriesIds makes instr NULL, so that row is not counted.
     */
    @Override
    public Object countByCategory(String categoryId, Continuation<? super Integer> continuation) {
        // The match runs against the raw stored text, not against list elements. instr finds
        // categoryId anywhere in the JSON that listToJson produced.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM game WHERE instr(categoriesIds,?)", 1);
        _statement.bindString(1, categoryId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(GameDaoImpl.this.database, _statement, false, null);
                try {
                    Integer _result;
                    // COUNT(*) returns one row even when nothing matches, holding 0. That value is
                    // boxed into the Integer the suspending caller receives.
                    if (_cursor.moveToFirst()) {
                        _result = Integer.valueOf(_cursor.getInt(0));
                    } else {
                        _result = Integer.valueOf(0);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Theme counterpart of countByCategory. It tests the themesIds column, which holds the JSON of
     * the entity's collections ids.
     */
    @Override
    public Object countByTheme(String themeId, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM game WHERE instr(themesIds,?)", 1);
        _statement.bindString(1, themeId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(GameDaoImpl.this.database, _statement, false, null);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        _result = Integer.valueOf(_cursor.getInt(0));
                    } else {
                        _result = Integer.valueOf(0);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspending read of up to limit games whose themesIds text contains themeId, mapped to full
     * entities. There is no ORDER BY, so which games fill the limit follows SQLite's scan order.
     */
    @Override
    public Object getGamesByThemeLimited(String themeId, int limit, Continuation<? super List<GameEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game WHERE instr(themesIds,?) LIMIT ?", 2);
        _statement.bindString(1, themeId);
        // limit is bound as a parameter, not spliced into the SQL. In SQLite, a LIMIT of 0 returns
        // no rows and a negative LIMIT means no upper bound, so -1 returns every matching game.
        _statement.bindLong(2, (long) limit);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<GameEntity>>() {

            @Override
            public List<GameEntity> call() {
                Cursor _cursor = DBUtil.query(GameDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                    int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                    int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                    int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                    int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                    int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                    int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                    int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                    int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                    int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                    int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
                    int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
                    int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
                    int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
                    int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
                    int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
                    int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                    int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
                    int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
                    int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
                    int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
                    int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
                    int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
                    int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
                    int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
                    int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
                    int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
                    int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
                    int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
                    int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
                    List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        GameEntity _item = new GameEntity();
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                        _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                        _item.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                        _item.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                        _item.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                        _item.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                        _item.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                        _item.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                        _item.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                        _item.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                        _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                        Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                        _item.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                        Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                        _item.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                        Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                        _item.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                        Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                        _item.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                        _item.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                        _item.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                        _item.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                        _item.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                        // themesIds is the column the WHERE clause searched. The mapped entity
                        // receives its decoded form as the collections ids.
                        String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                        _item.setCollectionsIds(converter.jsonToList(_tmpCollectionsIds));
                        String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                        _item.setCategoriesIds(converter.jsonToList(_tmpCategoriesIds));
                        _item.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                        _item.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                        _item.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                        _item.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                        _item.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                        _item.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                        _item.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                        _item.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                        _item.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                        _item.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                        _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                        _item.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                        _item.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                        _item.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                        _item.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released here for the same one-shot reason as in getIdsIn.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking twin of observeByGameCode, with the same SQL and row mapping. It returns the first
     * matching game or null, read once with no change tracking.
     */
    @Override
    public GameEntity findByGameCode(String gameCode) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game WHERE gameCode = ?", 1);
        _statement.bindString(1, gameCode);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            final GameEntity _result;
            // Reads just the first matching row. With duplicate game codes, which row is picked
            // follows SQLite's scan order, since there is no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new GameEntity();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _result.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _result.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _result.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _result.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _result.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _result.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _result.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _result.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _result.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _result.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _result.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _result.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _result.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _result.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _result.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _result.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _result.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                _result.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _result.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _result.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _result.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _result.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _result.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _result.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _result.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _result.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _result.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _result.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _result.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _result.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _result.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _result.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData of favourite games in favourite order. Membership and order come from the
     * favoriteorder table, not the isFavorite column. setFavorite changes the isFavorite field of
     * games already listed, but does not add a game to this list.
     */
    @Override
    public LiveData<List<GameEntity>> observeFavorites() {
        // The inner join keeps only games that have a favoriteorder row whose gameid equals
        // game.id. Ordering by favoriteorder.id ascending gives the list order: favoriteorder ids
        // 1, 2, 3 become the first, second and third game. Selecting game.* instead of * keeps
        // favoriteorder's own id out of the cursor, so the id lookup below finds game.id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT game.* from game inner JOIN favoriteorder ON game.id=favoriteorder.gameid  ORDER BY favoriteorder.id ASC", 0);
        // Invalidation watches both game and favoriteorder, so adding, removing or reordering
        // favourites, and any write to game, triggers a re-query while the LiveData has active
        // observers. The true argument makes Room run the callable on its transaction executor.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"game", "favoriteorder"}, true, new Callable<List<GameEntity>>() {

            @Override
            public List<GameEntity> call() {
                // The read is wrapped in its own transaction so that both joined tables are seen
                // in one state. If mapping throws, setTransactionSuccessful is skipped, and
                // endTransaction only closes the read transaction.
                GameDaoImpl.this.database.beginTransaction();
                try {
                    // The cursor opens after beginTransaction and closes before endTransaction, so
                    // every row is read inside the transaction.
                    Cursor _cursor = DBUtil.query(GameDaoImpl.this.database, _statement, false, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                        int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                        int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                        int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                        int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                        int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                        int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                        int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                        int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                        int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                        int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                        int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                        int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
                        int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
                        int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
                        int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
                        int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
                        int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
                        int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                        int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
                        int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
                        int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
                        int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
                        int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
                        int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
                        int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
                        int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
                        int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
                        int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                        int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                        int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
                        int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
                        int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
                        int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
                        // Sized from the joined row count. An inner join yields one row per
                        // matching favoriteorder row, so a game referenced by two such rows
                        // appears twice.
                        List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            GameEntity _item = new GameEntity();
                            _item.setId(_cursor.getString(_cursorIndexOfId));
                            _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                            _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                            _item.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                            _item.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                            _item.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                            _item.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                            _item.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                            _item.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                            _item.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                            _item.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                            _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                            Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                            _item.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                            Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                            _item.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                            Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                            _item.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                            Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                            _item.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                            _item.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                            _item.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                            _item.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                            _item.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                            String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                            _item.setCollectionsIds(converter.jsonToList(_tmpCollectionsIds));
                            String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                            _item.setCategoriesIds(converter.jsonToList(_tmpCategoriesIds));
                            _item.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                            _item.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                            _item.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                            _item.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                            _item.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                            _item.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                            _item.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                            _item.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                            _item.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                            _item.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                            _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                            _item.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                            _item.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                            _item.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                            _item.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                            _result.add(_item);
                        }
                        // Marked successful only after every row is mapped and before the cursor
                        // closes. Nothing is written, so success simply ends the transaction
                        // normally.
                        GameDaoImpl.this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    GameDaoImpl.this.database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back when the LiveData's callable is finalized, as with
                // the Flow variants.
                _statement.release();
            }
        });
    }

    /**
     * Blocking one-shot version of observeFavorites, with identical SQL, join order and
     * transaction wrapping, returned as a plain list. An empty list means no favoriteorder row
     * matches a stored game.
     */
    @Override
    public List<GameEntity> getFavorites() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT game.* from game inner JOIN favoriteorder ON game.id=favoriteorder.gameid  ORDER BY favoriteorder.id ASC", 0);
        // Checked before beginTransaction, so a call from a suspending transaction's context fails
        // before any transaction is opened here.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
                int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
                int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
                int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
                int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
                int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
                int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
                int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
                int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
                int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
                int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
                int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
                int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
                int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
                int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
                int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
                int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
                int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
                int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
                List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    GameEntity _item = new GameEntity();
                    _item.setId(_cursor.getString(_cursorIndexOfId));
                    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                    _item.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                    _item.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                    _item.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                    _item.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                    _item.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                    _item.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                    _item.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                    _item.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                    _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                    Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                    _item.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                    Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                    _item.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                    Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                    _item.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                    Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                    _item.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                    _item.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                    _item.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                    _item.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                    _item.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                    String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                    _item.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                    String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                    _item.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                    _item.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                    _item.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                    _item.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                    _item.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                    _item.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                    _item.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                    _item.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                    _item.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                    _item.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                    _item.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                    _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                    _item.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                    _item.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                    _item.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                    _item.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                    _result.add(_item);
                }
                // setTransactionSuccessful comes before the inner finally that closes the cursor
                // and releases the query. endTransaction in the outer finally runs last.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the gameCode and vertical thumbnail id of every game whose shuffleEnabled is stored
     * as 1, as lightweight GameImageData pairs rather than full entities, with no JSON decoding.
     */
    @Override
    public List<GameImageData> getShuffleEnabledThumbnails() {
        // The aliases repeat the column names, so the cursor's columns are gameCode at index 0 and
        // verticalThumbnailId at index 1. The loop reads them by position.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT gameCode as gameCode, verticalThumbnailId as verticalThumbnailId FROM game WHERE shuffleEnabled=1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<GameImageData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpGameCode;
                GameImageData _item;
                // A NULL gameCode becomes a null field in the pair rather than being skipped, so a
                // game with no code still contributes its thumbnail id.
                if (_cursor.isNull(0)) {
                    _tmpGameCode = null;
                } else {
                    _tmpGameCode = _cursor.getString(0);
                }
                String _tmpVerticalThumbnailId = _cursor.isNull(1) ? null : _cursor.getString(1);
                // Constructor arguments are the code first and the thumbnail second, matching the
                // SELECT order.
                _item = new GameImageData(_tmpGameCode, _tmpVerticalThumbnailId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same pairs as getShuffleEnabledThumbnails but for every game, with no WHERE clause. An empty
     * table yields an empty list.
     */
    @Override
    public List<GameImageData> getGameCodeThumbnails() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT gameCode as gameCode, verticalThumbnailId as verticalThumbnailId FROM game", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<GameImageData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpGameCode;
                GameImageData _item;
                if (_cursor.isNull(0)) {
                    _tmpGameCode = null;
                } else {
                    _tmpGameCode = _cursor.getString(0);
                }
                String _tmpVerticalThumbnailId = _cursor.isNull(1) ? null : _cursor.getString(1);
                _item = new GameImageData(_tmpGameCode, _tmpVerticalThumbnailId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking pick of one random favourite. It joins game to favoriteorder and lets ORDER BY
     * RANDOM() LIMIT 1 choose, returning null when no favourite matches a stored game. Successive
     * calls can return different games.
     */
    @Override
    public GameEntity getRandomFavorite() {
        // The join column is written gameId here and gameid in the other favourite queries. SQLite
        // column names are case-insensitive, so both refer to the same column. The embedded
        // newlines and spaces are only layout inside the SQL text.
        String _sql = "SELECT game.*\n        FROM game\n        INNER JOIN favoriteorder \n        ON game.id = favoriteorder.gameId  \n        ORDER BY RANDOM() LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Wrapped in a transaction like getFavorites, so the join reads game and favoriteorder in
        // one state.
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
                int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
                int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
                int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
                int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
                int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
                int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
                int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
                int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
                int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
                int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
                int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
                int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
                int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
                int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
                int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
                int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
                int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
                int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
                final GameEntity _result;
                // LIMIT 1 leaves at most one row, so moveToFirst either finds the chosen favourite
                // or reports an empty result.
                if (_cursor.moveToFirst()) {
                    _result = new GameEntity();
                    _result.setId(_cursor.getString(_cursorIndexOfId));
                    _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _result.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                    _result.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                    _result.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                    _result.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                    _result.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                    _result.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                    _result.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                    _result.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                    _result.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                    _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                    Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                    _result.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                    Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                    _result.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                    Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                    _result.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                    Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                    _result.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                    _result.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                    _result.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                    _result.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                    _result.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                    String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                    _result.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                    String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                    _result.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                    _result.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                    _result.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                    _result.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                    _result.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                    _result.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                    _result.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                    _result.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                    _result.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                    _result.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                    _result.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                    _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                    _result.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                    _result.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                    _result.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                    _result.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                } else {
                    _result = null;
                }
                // Reached on both branches, so a null result still commits the read transaction
                // normally.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Blocking random pick among games whose gameCode is in gameCodes. Returns null when none
     * match, including for an empty list, whose in () matches nothing. No transaction wraps this
     * single-table read.
     */
    @Override
    public GameEntity getRandomGameByCodes(List<String> gameCodes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM game WHERE gameCode IN (");
        int _inputSize = gameCodes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // ORDER BY and LIMIT come after the closing parenthesis, so for codes [x, y] the text is
        // SELECT * FROM game WHERE gameCode IN (?,?) ORDER BY RANDOM() LIMIT 1.
        _stringBuilder.append(") ORDER BY RANDOM() LIMIT 1");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : gameCodes) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            final GameEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new GameEntity();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _result.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _result.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _result.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _result.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _result.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _result.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _result.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _result.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _result.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _result.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _result.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _result.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _result.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _result.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _result.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _result.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _result.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                _result.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _result.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _result.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _result.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _result.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _result.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _result.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _result.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _result.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _result.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _result.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _result.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _result.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _result.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _result.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking fetch of every game whose gameCode appears in gameCodes, as full entities in
     * SQLite's row order. Codes with no row are absent, and repeated codes do not repeat rows.
     */
    @Override
    public List<GameEntity> getByGameCodes(List<String> gameCodes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM game WHERE gameCode IN (");
        int _inputSize = gameCodes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : gameCodes) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                GameEntity _item2 = new GameEntity();
                _item2.setId(_cursor.getString(_cursorIndexOfId));
                _item2.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item2.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item2.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _item2.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _item2.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _item2.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _item2.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _item2.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _item2.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _item2.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _item2.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _item2.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _item2.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _item2.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _item2.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _item2.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _item2.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _item2.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _item2.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                _item2.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _item2.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _item2.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _item2.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _item2.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _item2.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _item2.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _item2.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _item2.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _item2.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _item2.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _item2.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _item2.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item2.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _item2.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _item2.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _item2.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of the whole table into memory, one entity per row with both JSON columns
     * decoded. An empty table gives an empty list.
     */
    @Override
    public List<GameEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            // The list is sized from getCount before the loop, so a large table allocates its full
            // backing array up front.
            List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                GameEntity _item = new GameEntity();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _item.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _item.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _item.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _item.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _item.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _item.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _item.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _item.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _item.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _item.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _item.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _item.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _item.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _item.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _item.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                _item.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _item.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _item.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _item.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _item.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _item.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _item.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _item.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _item.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _item.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _item.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _item.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _item.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _item.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _item.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking fetch of at most 10 games among gameIds whose jackpotCode is set. The test
     * jackpotCode != '' also leaves out NULL codes, because comparing with NULL yields NULL.
     * Without ORDER BY, which 10 come back when more qualify follows SQLite's scan order.
     */
    @Override
    public List<GameEntity> getJackpotGamesIn(List<String> gameIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM game WHERE id IN (");
        int _inputSize = gameIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The filter and LIMIT 10 follow the IN list; for ids [a, b, c] the text ends IN (?,?,?)
        // AND jackpotCode != '' LIMIT 10. isNewCmsJackpot plays no part here, unlike
        // getJackpotGames.
        _stringBuilder.append(") AND jackpotCode != '' LIMIT 10");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : gameIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            // At most 10 rows reach this list, bounded by the LIMIT in the SQL.
            List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                GameEntity _item2 = new GameEntity();
                _item2.setId(_cursor.getString(_cursorIndexOfId));
                _item2.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item2.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item2.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _item2.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _item2.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _item2.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _item2.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _item2.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _item2.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _item2.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _item2.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _item2.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _item2.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _item2.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _item2.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _item2.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _item2.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _item2.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _item2.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                _item2.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _item2.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _item2.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _item2.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _item2.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _item2.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _item2.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _item2.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _item2.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _item2.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _item2.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _item2.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _item2.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item2.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _item2.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _item2.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _item2.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of every game that has a jackpotCode or is flagged isNewCmsJackpot. A row with
     * a NULL jackpotCode is still kept when isNewCmsJackpot is 1, since NULL OR true is true in
     * SQL. A row with a NULL code and flag 0 is dropped, because NULL OR false stays NULL.
     */
    @Override
    public List<GameEntity> getJackpotGames() {
        // == is SQLite's alias for =. bindEntity writes the flag as 1 or 0, so this test selects
        // rows inserted with isNewCmsJackpot true. No LIMIT applies.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game WHERE jackpotCode !='' OR isNewCmsJackpot == 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfBetAmountRange = CursorUtil.getColumnIndexOrThrow(_cursor, "betAmountRange");
            int _cursorIndexOfVolatilityDegress = CursorUtil.getColumnIndexOrThrow(_cursor, "volatilityDegress");
            int _cursorIndexOfRtp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp");
            int _cursorIndexOfMaximumWinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumWinAmount");
            int _cursorIndexOfCollectionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "themesIds");
            int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
            int _cursorIndexOfThumbnailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideo");
            int _cursorIndexOfThumbnailVideoPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoPreviewImage");
            int _cursorIndexOfThumbnailVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailVideoEnabled");
            int _cursorIndexOfShuffleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffleEnabled");
            int _cursorIndexOfMinBet = CursorUtil.getColumnIndexOrThrow(_cursor, "minBet");
            int _cursorIndexOfMaxBet = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBet");
            int _cursorIndexOfGamble = CursorUtil.getColumnIndexOrThrow(_cursor, "gamble");
            int _cursorIndexOfDemoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "demoEnabled");
            int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfLabelBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelBackgroundColor");
            int _cursorIndexOfLabelVisibilityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityFrom");
            int _cursorIndexOfLabelVisibilityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "labelVisibilityTo");
            int _cursorIndexOfIsNewCmsJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewCmsJackpot");
            List<GameEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                GameEntity _item = new GameEntity();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setVerticalThumbnailId(_cursor.isNull(_cursorIndexOfVerticalThumbnailId) ? null : _cursor.getString(_cursorIndexOfVerticalThumbnailId));
                _item.setHorizontalThumbnailId(_cursor.isNull(_cursorIndexOfHorizontalThumbnailId) ? null : _cursor.getString(_cursorIndexOfHorizontalThumbnailId));
                _item.setGameInfoThumbnailId(_cursor.isNull(_cursorIndexOfGameInfoThumbnailId) ? null : _cursor.getString(_cursorIndexOfGameInfoThumbnailId));
                _item.setLinkToInstructionsPage(_cursor.isNull(_cursorIndexOfLinkToInstructionsPage) ? null : _cursor.getString(_cursorIndexOfLinkToInstructionsPage));
                _item.setGameCode(_cursor.isNull(_cursorIndexOfGameCode) ? null : _cursor.getString(_cursorIndexOfGameCode));
                _item.setJackpotCode(_cursor.isNull(_cursorIndexOfJackpotCode) ? null : _cursor.getString(_cursorIndexOfJackpotCode));
                _item.setUrlType(_cursor.isNull(_cursorIndexOfUrlType) ? null : _cursor.getString(_cursorIndexOfUrlType));
                _item.setDemoUrl(_cursor.isNull(_cursorIndexOfDemoUrl) ? null : _cursor.getString(_cursorIndexOfDemoUrl));
                _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                Integer _tmpIsHot = _cursor.isNull(_cursorIndexOfIsHot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsHot));
                _item.setHot(_tmpIsHot == null ? null : Boolean.valueOf(_tmpIsHot.intValue() != 0));
                Integer _tmpIsNewGame = _cursor.isNull(_cursorIndexOfIsNewGame) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsNewGame));
                _item.setNewGame(_tmpIsNewGame == null ? null : Boolean.valueOf(_tmpIsNewGame.intValue() != 0));
                Integer _tmpIsPopular = _cursor.isNull(_cursorIndexOfIsPopular) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPopular));
                _item.setPopular(_tmpIsPopular == null ? null : Boolean.valueOf(_tmpIsPopular.intValue() != 0));
                Integer _tmpIsExclusive = _cursor.isNull(_cursorIndexOfIsExclusive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsExclusive));
                _item.setExclusive(_tmpIsExclusive == null ? null : Boolean.valueOf(_tmpIsExclusive.intValue() != 0));
                _item.setBetAmountRange(_cursor.isNull(_cursorIndexOfBetAmountRange) ? null : _cursor.getString(_cursorIndexOfBetAmountRange));
                _item.setVolatilityDegress(_cursor.isNull(_cursorIndexOfVolatilityDegress) ? null : _cursor.getString(_cursorIndexOfVolatilityDegress));
                _item.setRtp(_cursor.isNull(_cursorIndexOfRtp) ? null : _cursor.getString(_cursorIndexOfRtp));
                _item.setMaximumWinAmount(_cursor.isNull(_cursorIndexOfMaximumWinAmount) ? null : _cursor.getString(_cursorIndexOfMaximumWinAmount));
                String _tmpCollectionsIds = _cursor.isNull(_cursorIndexOfCollectionsIds) ? null : _cursor.getString(_cursorIndexOfCollectionsIds);
                _item.setCollectionsIds(this.converter.jsonToList(_tmpCollectionsIds));
                String _tmpCategoriesIds = _cursor.isNull(_cursorIndexOfCategoriesIds) ? null : _cursor.getString(_cursorIndexOfCategoriesIds);
                _item.setCategoriesIds(this.converter.jsonToList(_tmpCategoriesIds));
                _item.setProviderId(_cursor.isNull(_cursorIndexOfProviderId) ? null : _cursor.getString(_cursorIndexOfProviderId));
                _item.setThumbnailVideo(_cursor.isNull(_cursorIndexOfThumbnailVideo) ? null : _cursor.getString(_cursorIndexOfThumbnailVideo));
                _item.setThumbnailVideoPreviewImage(_cursor.isNull(_cursorIndexOfThumbnailVideoPreviewImage) ? null : _cursor.getString(_cursorIndexOfThumbnailVideoPreviewImage));
                _item.setThumbnailVideoEnabled(_cursor.getInt(_cursorIndexOfThumbnailVideoEnabled) != 0);
                _item.setShuffleEnabled(_cursor.getInt(_cursorIndexOfShuffleEnabled) != 0);
                _item.setMinBet(_cursor.isNull(_cursorIndexOfMinBet) ? null : _cursor.getString(_cursorIndexOfMinBet));
                _item.setMaxBet(_cursor.isNull(_cursorIndexOfMaxBet) ? null : _cursor.getString(_cursorIndexOfMaxBet));
                _item.setGamble(_cursor.getInt(_cursorIndexOfGamble) != 0);
                _item.setDemoEnabled(_cursor.getInt(_cursorIndexOfDemoEnabled) != 0);
                _item.setHiddenProd(_cursor.getInt(_cursorIndexOfHiddenProd) != 0);
                _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item.setLabelBackgroundColor(_cursor.isNull(_cursorIndexOfLabelBackgroundColor) ? null : _cursor.getString(_cursorIndexOfLabelBackgroundColor));
                _item.setLabelVisibilityFrom(_cursor.isNull(_cursorIndexOfLabelVisibilityFrom) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityFrom));
                _item.setLabelVisibilityTo(_cursor.isNull(_cursorIndexOfLabelVisibilityTo) ? null : _cursor.getString(_cursorIndexOfLabelVisibilityTo));
                _item.setNewCmsJackpot(_cursor.getInt(_cursorIndexOfIsNewCmsJackpot) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The string-array converter is this DAO's own instance; none is provided externally.
    public static List getRequiredConverters() {
        // Raw List type backed by the shared immutable empty list from Collections, so callers
        // cannot add entries to it.
        return Collections.emptyList();
    }
}
