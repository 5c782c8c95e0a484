/*
 * Implements the Room database for the Question and Answer tables. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates both tables, stores the schema hash
 * and passes open events to registered callbacks. The helper comes from the name and factory in
 * the given configuration. clearAllTables empties both tables in one transaction, and the DAO
 * accessor builds a single QuestionsSQLiteDao_Impl on first use.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class QuestionDatabase_Impl extends QuestionDatabase {
  /**
   * Written once under the lock in questionsSQLiteDao; volatile makes the unlocked first read see
   * a fully built object.
   */
  private volatile QuestionsSQLiteDao _questionsSQLiteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1, matching the version in the @Database annotation on QuestionDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns and NOT NULL flags must agree with the TableInfo built in
        // validateMigration, or opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Question` (`id` INTEGER NOT NULL, `questionText` TEXT, `options` TEXT, `tags` TEXT, `correctAnswer` TEXT, `language` TEXT, `extraInfo` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Answer` (`id` INTEGER NOT NULL, `isCorrect` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash passed to RoomOpenHelper below, since Room
        // compares the two when the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3f8e0c82663ab3385fd5a3fa8bd83a2d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Question`");
        _db.execSQL("DROP TABLE IF EXISTS `Answer`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks come from the database builder and may be null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection for the RoomDatabase and sets up invalidation tracking on it
        // before user callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. Each Column takes a name, a type, a NOT NULL flag and a primary key
        // position, so id is primary key column 1.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(7);
        _columnsQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuestion.put("questionText", new TableInfo.Column("questionText", "TEXT", false, 0));
        _columnsQuestion.put("options", new TableInfo.Column("options", "TEXT", false, 0));
        _columnsQuestion.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsQuestion.put("correctAnswer", new TableInfo.Column("correctAnswer", "TEXT", false, 0));
        _columnsQuestion.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        _columnsQuestion.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo("Question", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final TableInfo _existingQuestion = TableInfo.read(_db, "Question");
        // Any difference, such as a missing language column, throws with both table descriptions
        // in the message.
        if (! _infoQuestion.equals(_existingQuestion)) {
          throw new IllegalStateException("Migration didn't properly handle Question(ua.gardarix.quizzen.quiz.Question).\n"
                  + " Expected:\n" + _infoQuestion + "\n"
                  + " Found:\n" + _existingQuestion);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswer = new HashMap<String, TableInfo.Column>(2);
        _columnsAnswer.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAnswer.put("isCorrect", new TableInfo.Column("isCorrect", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswer = new TableInfo("Answer", _columnsAnswer, _foreignKeysAnswer, _indicesAnswer);
        final TableInfo _existingAnswer = TableInfo.read(_db, "Answer");
        if (! _infoAnswer.equals(_existingAnswer)) {
          throw new IllegalStateException("Migration didn't properly handle Answer(ua.gardarix.quizzen.quiz.Question.Answer).\n"
                  + " Expected:\n" + _infoAnswer + "\n"
                  + " Found:\n" + _existingAnswer);
        }
      }
    }, "3f8e0c82663ab3385fd5a3fa8bd83a2d", "b3118bbe658c9a714fac3d4623260b60");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified of changes to these two tables only.
    return new InvalidationTracker(this, "Question","Answer");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Question`");
      _db.execSQL("DELETE FROM `Answer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends; SQLite refuses VACUUM inside a
      // transaction, hence the inTransaction check for an outer one still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QuestionsSQLiteDao questionsSQLiteDao() {
    // The fast path skips the lock once the DAO exists, and the second check inside the lock stops
    // two threads from each creating one.
    if (_questionsSQLiteDao != null) {
      return _questionsSQLiteDao;
    } else {
      synchronized(this) {
        if(_questionsSQLiteDao == null) {
          _questionsSQLiteDao = new QuestionsSQLiteDao_Impl(this);
        }
        return _questionsSQLiteDao;
      }
    }
  }
}
