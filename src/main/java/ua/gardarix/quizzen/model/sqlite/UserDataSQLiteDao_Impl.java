/*
 * Stores and reads per-question answer records in the `Answer` SQLite table through Room. Writes
 * go through an insertion adapter that binds an answer's question id and correctness, and a shared
 * DELETE statement empties the table; each write runs inside its own transaction. Reads acquire a
 * pooled query, walk the resulting cursor, and turn the stored integer back into a boolean, always
 * closing the cursor and releasing the query in a finally block. The two count queries return a
 * plain int computed by SQLite rather than loading rows.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ua.gardarix.quizzen.quiz.Question.Answer;

@SuppressWarnings("unchecked")
public class UserDataSQLiteDao_Impl implements UserDataSQLiteDao {
  private final RoomDatabase __db;

  /**
   * Turns an Answer into one INSERT OR REPLACE row; correctness is written as 1 or 0 because
   * SQLite has no boolean column type.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAnswer;

  /**
   * One DELETE statement reused across calls through acquire and release instead of being compiled
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetAnswers;

  public UserDataSQLiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswer = new EntityInsertionAdapter<Answer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts with a stored one overwrites it instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `Answer`(`id`,`isCorrect`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        stmt.bindLong(1, value.getQuestionId());
        final int _tmp;
        _tmp = value.isCorrect() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__preparedStmtOfResetAnswers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answer";
        return _query;
      }
    };
  }

  @Override
  public void insert(Answer answer) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnswer.insert(answer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Answer> answers) {
    __db.beginTransaction();
    try {
      // The whole list is written in a single transaction, so a failure on any one answer rolls
      // back every answer in the batch.
      __insertionAdapterOfAnswer.insert(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetAnswers() {
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAnswers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetAnswers.release(_stmt);
    }
  }

  @Override
  public Answer getAnswer(int questionId) {
    final String _sql = "SELECT * FROM answer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsCorrect = _cursor.getColumnIndexOrThrow("isCorrect");
      final Answer _result;
      // No row for the id gives a null result, so callers must handle a question that has never
      // been answered.
      if(_cursor.moveToFirst()) {
        final int _tmpQuestionId;
        _tmpQuestionId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpIsCorrect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
        // Any non-zero stored value reads as correct: 1 becomes true and 0 becomes false.
        _tmpIsCorrect = _tmp != 0;
        _result = new Answer(_tmpQuestionId,_tmpIsCorrect);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Answer> getAnswers() {
    final String _sql = "SELECT * FROM answer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsCorrect = _cursor.getColumnIndexOrThrow("isCorrect");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<Answer> _result = new ArrayList<Answer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Answer _item;
        final int _tmpQuestionId;
        _tmpQuestionId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpIsCorrect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
        _tmpIsCorrect = _tmp != 0;
        _item = new Answer(_tmpQuestionId,_tmpIsCorrect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAnswersCount() {
    final String _sql = "SELECT count(*) FROM answer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always returns one row, so the 0 fallback only applies if the cursor is
      // unexpectedly empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCorrectAnswersCount() {
    // Only rows stored as exactly 1 are counted, which matches the binder writing 1 for every
    // correct answer.
    final String _sql = "SELECT count(*) FROM answer WHERE isCorrect = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
