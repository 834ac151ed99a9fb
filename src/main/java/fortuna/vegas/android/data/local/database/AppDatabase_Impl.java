/*
 * Defines the SQLite schema of a Room database at version 33 with ten entity tables. It checks an
 * existing database file against that schema and hands out lazily built DAO objects. Room calls
 * createOpenHelper to wire a RoomOpenHelper whose delegate creates, drops and validates the
 * tables. onOpen then stores the live connection and starts the invalidation tracker, which
 * watches the same ten table names. clearAllTables empties every table in one transaction, then
 * checkpoints and vacuums the file. Each DAO accessor builds its implementation on first call,
 * passing this database, and caches it in a volatile field.
 */
package fortuna.vegas.android.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.AccountDao;
import app.dao.AccountDaoImpl;
import app.dao.BulkDao;
import dao.BulkDaoImpl;
import app.dao.ClientDao;
import app.dao.ClientDaoImpl;
import app.dao.ConfigurationDao;
import app.dao.ConfigurationDaoImpl;
import app.dao.FavoriteOrderDao;
import app.dao.FavoriteOrderDaoImpl;
import app.dao.GameDao;
import app.dao.GameDaoImpl;
import app.dao.GdprDao;
import app.dao.GdprDaoImpl;
import app.dao.LogDao;
import app.dao.LogDaoImpl;
import dao.RecentWinDao;
import dao.RecentWinDaoImpl;

/**
 * Concrete database whose table list appears four times: in clearAllTables,
 * createInvalidationTracker, createAllTables/dropAllTables, and onValidateSchema. Adding or
 * renaming a table means changing every one of these lists together; otherwise clearing, change
 * notification or validation will silently miss it.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each of these nine volatile fields caches one DAO instance and stays null until its accessor
   * is first called. volatile lets the unsynchronized fast path in the accessors see a fully
   * published object written by another thread.
   */
  private volatile AccountDao _accountDao;

  private volatile ConfigurationDao _configurationDao;

  private volatile RecentWinDao _recentWinDao;

  private volatile GameDao _gameDao;

  private volatile FavoriteOrderDao _favoriteOrderDao;

  private volatile ClientDao _clientDao;

  private volatile GdprDao _gdprDao;

  private volatile LogDao _logDao;

  /**
   * Backs getDao(); there is no bulk table, so this DAO works over the tables declared here.
   */
  private volatile BulkDao _bulkDao;

  /**
   * Deletes all rows but keeps the tables, so the schema and room_master_table survive. It must
   * run off the main thread: assertNotMainThread throws there unless the builder allowed
   * main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Opening the writable database here may trigger the create or migrate flow of the open helper
    // below if the file is not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction, so a failure part way leaves every table as it was.
      // None of the tables declares a foreign key, so the delete order has no effect on
      // constraints.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters kept in sqlite_sequence. For example, if the
      // last log row had id 120, the next insert after clearing still gets 121.
      _db.execSQL("DELETE FROM `configuration`");
      _db.execSQL("DELETE FROM `translations`");
      _db.execSQL("DELETE FROM `gdpr`");
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `game`");
      _db.execSQL("DELETE FROM `client`");
      _db.execSQL("DELETE FROM `account_item`");
      _db.execSQL("DELETE FROM `favoriteorder`");
      _db.execSQL("DELETE FROM `log`");
      _db.execSQL("DELETE FROM `recentwin`");
      // Without this mark, endTransaction in the finally block rolls all deletes back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction, the checkpoint and the vacuum run even when a delete threw, so the
      // checkpoint still happens on the rolled-back state before the exception propagates.
      super.endTransaction();
      // A FULL checkpoint copies pending write-ahead-log pages into the main file before the
      // vacuum. The single-row result cursor is closed at once, because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction
      if (!_db.inTransaction()) {
        // Rebuilds the file so pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists the tables whose writes notify observers of DAO queries. A table left out of this list
   * would change without any query refreshing.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no database views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "configuration","translations","gdpr","account","game","client","account_item","favoriteorder","log","recentwin");
  }

  /**
   * Builds the SQLite open helper. Actual opening is lazy: the delegate methods below run the
   * first time a readable or writable database is requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 33 is the schema version. When the file has a different version, RoomOpenHelper runs
    // matching migrations from the configuration, then onValidateSchema. Failing that and when
    // destructive fallback is configured, it runs dropAllTables followed by createAllTables. The
    // two strings after the delegate are compared on open with the value stored in
    // room_master_table; the first must equal the one written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(33) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already holds some tables without
        // failing. The existing table is then kept as is and onValidateSchema decides whether it
        // matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS `configuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `translations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `translation` TEXT NOT NULL, `language` TEXT NOT NULL)");
        // Unique over the pair, so the same key may appear once per language. For example, (k, en)
        // and (k, de) both insert, but a second (k, en) violates the index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_translations_key_language` ON `translations` (`key`, `language`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `gdpr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conditionsUrl` TEXT NOT NULL, `agreementUrl` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menu` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `game` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `verticalThumbnailId` TEXT, `horizontalPictureId` TEXT, `gameInfoThumbnailId` TEXT, `linkToInstructionsPage` TEXT, `gameCode` TEXT, `jackpotCode` TEXT, `urlType` TEXT, `demoUrl` TEXT, `isFavorite` INTEGER NOT NULL, `isHot` INTEGER, `isNewGame` INTEGER, `isPopular` INTEGER, `isExclusive` INTEGER, `betAmountRange` TEXT, `volatilityDegress` TEXT, `rtp` TEXT, `maximumWinAmount` TEXT, `themesIds` TEXT DEFAULT '', `categoriesIds` TEXT DEFAULT '', `providerId` TEXT, `thumbnailVideo` TEXT, `thumbnailVideoPreviewImage` TEXT, `thumbnailVideoEnabled` INTEGER NOT NULL, `shuffleEnabled` INTEGER NOT NULL, `minBet` TEXT, `maxBet` TEXT, `gamble` INTEGER NOT NULL, `demoEnabled` INTEGER NOT NULL, `hiddenProd` INTEGER NOT NULL, `label` TEXT, `labelBackgroundColor` TEXT, `labelVisibilityFrom` TEXT, `labelVisibilityTo` TEXT, `isNewCmsJackpot` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // gameCode is nullable; SQLite treats NULLs as distinct in a unique index, so many rows
        // may lack a code, while two equal non-null codes conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_game_gameCode` ON `game` (`gameCode`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `client` (`clientID` INTEGER NOT NULL, `username` TEXT NOT NULL, `clientNumber` TEXT, `stateID` INTEGER NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, `email` TEXT NOT NULL, `currency` TEXT NOT NULL, `consentStatus` TEXT, `accountBusinessPhase` TEXT NOT NULL, `userId` TEXT, `ageVerificationStatus` TEXT NOT NULL, PRIMARY KEY(`clientID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `account_item` (`name` TEXT NOT NULL, `visibility` INTEGER NOT NULL, `menuType` TEXT NOT NULL, `translationKey` TEXT, `clickableHeader` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `favoriteorder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT)");
        // At most one favoriteorder row per non-null gameId; as with gameCode, several NULL
        // gameIds are allowed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favoriteorder_gameId` ON `favoriteorder` (`gameId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT NOT NULL, `action` TEXT NOT NULL, `value` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recentwin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameCode` TEXT, `amount` TEXT)");
        // The unique index on id must exist for the recentwin check in onValidateSchema to pass,
        // since that check expects it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recentwin_id` ON `recentwin` (`id`)");
        // room_master_table is not an entity and is left out of clearing, dropping and tracking.
        // It only stores the value RoomOpenHelper compares against the strings passed to its
        // constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running this again
        // overwrites the stored value instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30fbedb4fd3039961b60876dc5e054fb')");
      }

      // Called only on destructive fallback; all row data is lost. room_master_table is not
      // dropped here, and createAllTables then rewrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `configuration`");
        db.execSQL("DROP TABLE IF EXISTS `translations`");
        db.execSQL("DROP TABLE IF EXISTS `gdpr`");
        db.execSQL("DROP TABLE IF EXISTS `account`");
        db.execSQL("DROP TABLE IF EXISTS `game`");
        db.execSQL("DROP TABLE IF EXISTS `client`");
        db.execSQL("DROP TABLE IF EXISTS `account_item`");
        db.execSQL("DROP TABLE IF EXISTS `favoriteorder`");
        db.execSQL("DROP TABLE IF EXISTS `log`");
        db.execSQL("DROP TABLE IF EXISTS `recentwin`");
        // mCallbacks is read into a local once; it is null when the builder registered no
        // callbacks, hence the check.
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks are told after the tables are gone and before createAllTables rebuilds
            // them.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables exist on a brand new file, so callbacks may seed data into them.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migrate step.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the live connection before anything else, so the tracker and callbacks can rely
        // on it.
        mDatabase = db;
        // Initializes the tracker on this connection before the callbacks run, so writes made by
        // the callbacks are tracked.
        internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before migrations, drops the triggers Room uses to keep FTS content tables in sync, so
      // migrations can alter tables freely. None of the tables created here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work is needed after migrations for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares each table as read from the file with the expected definition and stops at the
      // first mismatch. RoomOpenHelper raises an IllegalStateException with the returned message
      // when the result is invalid, for example after a migration. The tables are checked in
      // creation order.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map capacity equals the column count. Column arguments are name, type affinity,
        // not-null flag, primary key position (1 for the key column, 0 otherwise), default value
        // and a source flag.
        final HashMap<String, TableInfo.Column> _columnsConfiguration = new HashMap<String, TableInfo.Column>(1);
        _columnsConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguration = new TableInfo("configuration", _columnsConfiguration, _foreignKeysConfiguration, _indicesConfiguration);
        // TableInfo.read inspects the live table's columns, foreign keys and indices. A missing
        // table reads as one with no columns, which never equals the expected definition.
        final TableInfo _existingConfiguration = TableInfo.read(db, "configuration");
        if (!_infoConfiguration.equals(_existingConfiguration)) {
          // The message names the table and its entity class, then prints both definitions, so a
          // failed check shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "configuration(fortuna.vegas.android.data.model.retrofit.response.ConfigurationResponse).\n"
                  + " Expected:\n" + _infoConfiguration + "\n"
                  + " Found:\n" + _existingConfiguration);
        }
        final HashMap<String, TableInfo.Column> _columnsTranslations = new HashMap<String, TableInfo.Column>(4);
        _columnsTranslations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // NOT NULL here must agree with the CREATE statement. Reading a table created without it
        // yields a different column and fails the check.
        _columnsTranslations.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsTranslations.put("translation", new TableInfo.Column("translation", "TEXT", true, 0, null, 1));
        _columnsTranslations.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslations = new HashSet<TableInfo.Index>(1);
        // Expected indices must match by name, uniqueness, column list and sort order.
        // Index("...", true, [key, language], [ASC, ASC]) corresponds to the unique index created
        // earlier.
        _indicesTranslations.add(new TableInfo.Index("index_translations_key_language", true, Arrays.asList("key", "language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTranslations = new TableInfo("translations", _columnsTranslations, _foreignKeysTranslations, _indicesTranslations);
        final TableInfo _existingTranslations = TableInfo.read(db, "translations");
        if (!_infoTranslations.equals(_existingTranslations)) {
          return new RoomOpenHelper.ValidationResult(false, "translations(fortuna.vegas.android.data.model.entity.TranslationEntity).\n"
                  + " Expected:\n" + _infoTranslations + "\n"
                  + " Found:\n" + _existingTranslations);
        }
        final HashMap<String, TableInfo.Column> _columnsGdpr = new HashMap<String, TableInfo.Column>(3);
        _columnsGdpr.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGdpr.put("conditionsUrl", new TableInfo.Column("conditionsUrl", "TEXT", true, 0, null, 1));
        _columnsGdpr.put("agreementUrl", new TableInfo.Column("agreementUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGdpr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGdpr = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGdpr = new TableInfo("gdpr", _columnsGdpr, _foreignKeysGdpr, _indicesGdpr);
        final TableInfo _existingGdpr = TableInfo.read(db, "gdpr");
        if (!_infoGdpr.equals(_existingGdpr)) {
          return new RoomOpenHelper.ValidationResult(false, "gdpr(fortuna.vegas.android.data.model.entity.GdprEntity).\n"
                  + " Expected:\n" + _infoGdpr + "\n"
                  + " Found:\n" + _existingGdpr);
        }
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(2);
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccount.put("menu", new TableInfo.Column("menu", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(db, "account");
        if (!_infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "account(fortuna.vegas.android.data.model.entity.AccountEntity).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // 37 columns, matching the count in the game CREATE statement. A migration that adds a
        // column to the table without a matching entry here makes the check fail.
        final HashMap<String, TableInfo.Column> _columnsGame = new HashMap<String, TableInfo.Column>(37);
        // id is TEXT and primary key position 1, matching PRIMARY KEY(`id`) in the CREATE
        // statement rather than an INTEGER row id.
        _columnsGame.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsGame.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGame.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsGame.put("verticalThumbnailId", new TableInfo.Column("verticalThumbnailId", "TEXT", false, 0, null, 1));
        _columnsGame.put("horizontalPictureId", new TableInfo.Column("horizontalPictureId", "TEXT", false, 0, null, 1));
        _columnsGame.put("gameInfoThumbnailId", new TableInfo.Column("gameInfoThumbnailId", "TEXT", false, 0, null, 1));
        _columnsGame.put("linkToInstructionsPage", new TableInfo.Column("linkToInstructionsPage", "TEXT", false, 0, null, 1));
        _columnsGame.put("gameCode", new TableInfo.Column("gameCode", "TEXT", false, 0, null, 1));
        _columnsGame.put("jackpotCode", new TableInfo.Column("jackpotCode", "TEXT", false, 0, null, 1));
        _columnsGame.put("urlType", new TableInfo.Column("urlType", "TEXT", false, 0, null, 1));
        _columnsGame.put("demoUrl", new TableInfo.Column("demoUrl", "TEXT", false, 0, null, 1));
        _columnsGame.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsGame.put("isHot", new TableInfo.Column("isHot", "INTEGER", false, 0, null, 1));
        _columnsGame.put("isNewGame", new TableInfo.Column("isNewGame", "INTEGER", false, 0, null, 1));
        _columnsGame.put("isPopular", new TableInfo.Column("isPopular", "INTEGER", false, 0, null, 1));
        _columnsGame.put("isExclusive", new TableInfo.Column("isExclusive", "INTEGER", false, 0, null, 1));
        _columnsGame.put("betAmountRange", new TableInfo.Column("betAmountRange", "TEXT", false, 0, null, 1));
        _columnsGame.put("volatilityDegress", new TableInfo.Column("volatilityDegress", "TEXT", false, 0, null, 1));
        _columnsGame.put("rtp", new TableInfo.Column("rtp", "TEXT", false, 0, null, 1));
        _columnsGame.put("maximumWinAmount", new TableInfo.Column("maximumWinAmount", "TEXT", false, 0, null, 1));
        // The expected default is the literal two-quote SQL text, mirroring DEFAULT '' in the
        // CREATE statement. A migration adding this column without that default fails validation.
        _columnsGame.put("themesIds", new TableInfo.Column("themesIds", "TEXT", false, 0, "''", 1));
        _columnsGame.put("categoriesIds", new TableInfo.Column("categoriesIds", "TEXT", false, 0, "''", 1));
        _columnsGame.put("providerId", new TableInfo.Column("providerId", "TEXT", false, 0, null, 1));
        _columnsGame.put("thumbnailVideo", new TableInfo.Column("thumbnailVideo", "TEXT", false, 0, null, 1));
        _columnsGame.put("thumbnailVideoPreviewImage", new TableInfo.Column("thumbnailVideoPreviewImage", "TEXT", false, 0, null, 1));
        _columnsGame.put("thumbnailVideoEnabled", new TableInfo.Column("thumbnailVideoEnabled", "INTEGER", true, 0, null, 1));
        _columnsGame.put("shuffleEnabled", new TableInfo.Column("shuffleEnabled", "INTEGER", true, 0, null, 1));
        _columnsGame.put("minBet", new TableInfo.Column("minBet", "TEXT", false, 0, null, 1));
        _columnsGame.put("maxBet", new TableInfo.Column("maxBet", "TEXT", false, 0, null, 1));
        _columnsGame.put("gamble", new TableInfo.Column("gamble", "INTEGER", true, 0, null, 1));
        _columnsGame.put("demoEnabled", new TableInfo.Column("demoEnabled", "INTEGER", true, 0, null, 1));
        _columnsGame.put("hiddenProd", new TableInfo.Column("hiddenProd", "INTEGER", true, 0, null, 1));
        _columnsGame.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsGame.put("labelBackgroundColor", new TableInfo.Column("labelBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsGame.put("labelVisibilityFrom", new TableInfo.Column("labelVisibilityFrom", "TEXT", false, 0, null, 1));
        _columnsGame.put("labelVisibilityTo", new TableInfo.Column("labelVisibilityTo", "TEXT", false, 0, null, 1));
        _columnsGame.put("isNewCmsJackpot", new TableInfo.Column("isNewCmsJackpot", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGame = new HashSet<TableInfo.Index>(1);
        _indicesGame.add(new TableInfo.Index("index_game_gameCode", true, Arrays.asList("gameCode"), Arrays.asList("ASC")));
        final TableInfo _infoGame = new TableInfo("game", _columnsGame, _foreignKeysGame, _indicesGame);
        final TableInfo _existingGame = TableInfo.read(db, "game");
        if (!_infoGame.equals(_existingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "game(fortuna.vegas.android.data.model.entity.GameEntity).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(12);
        // clientID is the primary key but not AUTOINCREMENT, so inserts must supply it.
        _columnsClient.put("clientID", new TableInfo.Column("clientID", "INTEGER", true, 1, null, 1));
        _columnsClient.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsClient.put("clientNumber", new TableInfo.Column("clientNumber", "TEXT", false, 0, null, 1));
        _columnsClient.put("stateID", new TableInfo.Column("stateID", "INTEGER", true, 0, null, 1));
        _columnsClient.put("firstname", new TableInfo.Column("firstname", "TEXT", true, 0, null, 1));
        _columnsClient.put("lastname", new TableInfo.Column("lastname", "TEXT", true, 0, null, 1));
        _columnsClient.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsClient.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsClient.put("consentStatus", new TableInfo.Column("consentStatus", "TEXT", false, 0, null, 1));
        _columnsClient.put("accountBusinessPhase", new TableInfo.Column("accountBusinessPhase", "TEXT", true, 0, null, 1));
        _columnsClient.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsClient.put("ageVerificationStatus", new TableInfo.Column("ageVerificationStatus", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClient = new TableInfo("client", _columnsClient, _foreignKeysClient, _indicesClient);
        final TableInfo _existingClient = TableInfo.read(db, "client");
        if (!_infoClient.equals(_existingClient)) {
          return new RoomOpenHelper.ValidationResult(false, "client(fortuna.vegas.android.data.model.entity.ClientEntity).\n"
                  + " Expected:\n" + _infoClient + "\n"
                  + " Found:\n" + _existingClient);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountItem = new HashMap<String, TableInfo.Column>(5);
        // account_item is keyed by its TEXT name, so each name can appear only once.
        _columnsAccountItem.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsAccountItem.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, 1));
        _columnsAccountItem.put("menuType", new TableInfo.Column("menuType", "TEXT", true, 0, null, 1));
        _columnsAccountItem.put("translationKey", new TableInfo.Column("translationKey", "TEXT", false, 0, null, 1));
        _columnsAccountItem.put("clickableHeader", new TableInfo.Column("clickableHeader", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountItem = new TableInfo("account_item", _columnsAccountItem, _foreignKeysAccountItem, _indicesAccountItem);
        final TableInfo _existingAccountItem = TableInfo.read(db, "account_item");
        if (!_infoAccountItem.equals(_existingAccountItem)) {
          return new RoomOpenHelper.ValidationResult(false, "account_item(fortuna.vegas.android.data.model.entity.AccountItem).\n"
                  + " Expected:\n" + _infoAccountItem + "\n"
                  + " Found:\n" + _existingAccountItem);
        }
        final HashMap<String, TableInfo.Column> _columnsFavoriteorder = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoriteorder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteorder.put("gameId", new TableInfo.Column("gameId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteorder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteorder = new HashSet<TableInfo.Index>(1);
        _indicesFavoriteorder.add(new TableInfo.Index("index_favoriteorder_gameId", true, Arrays.asList("gameId"), Arrays.asList("ASC")));
        final TableInfo _infoFavoriteorder = new TableInfo("favoriteorder", _columnsFavoriteorder, _foreignKeysFavoriteorder, _indicesFavoriteorder);
        final TableInfo _existingFavoriteorder = TableInfo.read(db, "favoriteorder");
        if (!_infoFavoriteorder.equals(_existingFavoriteorder)) {
          return new RoomOpenHelper.ValidationResult(false, "favoriteorder(fortuna.vegas.android.data.model.entity.FavoriteOrderEntity).\n"
                  + " Expected:\n" + _infoFavoriteorder + "\n"
                  + " Found:\n" + _existingFavoriteorder);
        }
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(4);
        _columnsLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLog.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsLog.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsLog.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(db, "log");
        if (!_infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(fortuna.vegas.android.data.model.entity.LogEntity).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentwin = new HashMap<String, TableInfo.Column>(3);
        // id is both the primary key and covered by index_recentwin_id, and both are checked.
        _columnsRecentwin.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentwin.put("gameCode", new TableInfo.Column("gameCode", "TEXT", false, 0, null, 1));
        _columnsRecentwin.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentwin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentwin = new HashSet<TableInfo.Index>(1);
        _indicesRecentwin.add(new TableInfo.Index("index_recentwin_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoRecentwin = new TableInfo("recentwin", _columnsRecentwin, _foreignKeysRecentwin, _indicesRecentwin);
        final TableInfo _existingRecentwin = TableInfo.read(db, "recentwin");
        if (!_infoRecentwin.equals(_existingRecentwin)) {
          return new RoomOpenHelper.ValidationResult(false, "recentwin(fortuna.vegas.android.data.model.entity.RecentWinEntity).\n"
                  + " Expected:\n" + _infoRecentwin + "\n"
                  + " Found:\n" + _existingRecentwin);
        }
        // Reached only when all ten tables matched. RoomOpenHelper then records the stored value
        // and finishes opening.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "30fbedb4fd3039961b60876dc5e054fb", "aa56b49814d59bee1bb7d0f3582b628a");
    // config.name is the file name; the opening flow for this file runs through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory in the configuration, so the same schema logic works over
    // whichever SQLite implementation that factory wraps.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are contributed, so upgrades from older versions depend on migrations
   * or fallback settings held in the DatabaseConfiguration.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * No AutoMigrationSpec classes are required, matching the empty automatic migration list.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room uses this to
   * match converter instances supplied through the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, AccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConfigurationDao.class, ConfigurationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentWinDao.class, RecentWinDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GameDao.class, GameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteOrderDao.class, FavoriteOrderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ClientDao.class, ClientDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GdprDao.class, GdprDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LogDao.class, LogDaoImpl.getRequiredConverters());
    // BulkDao is listed like the others even though it has no table of its own.
    _typeConvertersMap.put(BulkDao.class, BulkDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the first read skips the lock once the DAO exists, and the second
   * check inside the lock stops two threads from both constructing it. Every accessor below
   * follows this pattern, each with its own field.
   */
  @Override
  public AccountDao accountDao() {
    if (this._accountDao != null) {
      return this._accountDao;
    } else {
      // Locking on the database instance serializes first creation across all nine accessors,
      // since they share this one monitor.
      synchronized(this) {
        if(this._accountDao == null) {
          this._accountDao = new AccountDaoImpl(this);
        }
        return this._accountDao;
      }
    }
  }

  @Override
  public ConfigurationDao configurationDao() {
    if (this._configurationDao != null) {
      return this._configurationDao;
    } else {
      synchronized(this) {
        if(this._configurationDao == null) {
          this._configurationDao = new ConfigurationDaoImpl(this);
        }
        return this._configurationDao;
      }
    }
  }

  /**
   * Despite the generic name, this returns the cached BulkDao.
   */
  @Override
  public BulkDao getDao() {
    if (this._bulkDao != null) {
      return this._bulkDao;
    } else {
      synchronized(this) {
        if(this._bulkDao == null) {
          this._bulkDao = new BulkDaoImpl(this);
        }
        return this._bulkDao;
      }
    }
  }

  @Override
  public GdprDao gdprDao() {
    if (this._gdprDao != null) {
      return this._gdprDao;
    } else {
      synchronized(this) {
        if(this._gdprDao == null) {
          this._gdprDao = new GdprDaoImpl(this);
        }
        return this._gdprDao;
      }
    }
  }

  /**
   * Returns the RecentWinDao, which is backed by the recentwin table.
   */
  @Override
  public RecentWinDao gameAmountDao() {
    if (this._recentWinDao != null) {
      return this._recentWinDao;
    } else {
      synchronized(this) {
        if(this._recentWinDao == null) {
          this._recentWinDao = new RecentWinDaoImpl(this);
        }
        return this._recentWinDao;
      }
    }
  }

  @Override
  public GameDao gameDao() {
    if (this._gameDao != null) {
      return this._gameDao;
    } else {
      synchronized(this) {
        if(this._gameDao == null) {
          this._gameDao = new GameDaoImpl(this);
        }
        return this._gameDao;
      }
    }
  }

  /**
   * Returns the FavoriteOrderDao for the favoriteorder table.
   */
  @Override
  public FavoriteOrderDao favoriteDao() {
    if (this._favoriteOrderDao != null) {
      return this._favoriteOrderDao;
    } else {
      synchronized(this) {
        if(this._favoriteOrderDao == null) {
          this._favoriteOrderDao = new FavoriteOrderDaoImpl(this);
        }
        return this._favoriteOrderDao;
      }
    }
  }

  @Override
  public ClientDao clientDao() {
    if (this._clientDao != null) {
      return this._clientDao;
    } else {
      synchronized(this) {
        if(this._clientDao == null) {
          this._clientDao = new ClientDaoImpl(this);
        }
        return this._clientDao;
      }
    }
  }

  /**
   * The last accessor; like the others, it returns the same instance on every call for the life of
   * this database object.
   */
  @Override
  public LogDao logDao() {
    if (this._logDao != null) {
      return this._logDao;
    } else {
      synchronized(this) {
        if(this._logDao == null) {
          this._logDao = new LogDaoImpl(this);
        }
        return this._logDao;
      }
    }
  }
}
