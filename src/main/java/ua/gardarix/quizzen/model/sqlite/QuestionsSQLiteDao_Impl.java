/*
 * Room implementation of the question table. An insertion adapter writes a Question into seven
 * bound columns, and each query builds a RoomSQLiteQuery, binds its arguments and reads rows back
 * through one cursor-to-Question converter. The list and count queries are deferred: they return
 * Flowable or Single wrappers around a Callable that runs only when subscribed. By contrast,
 * insert and getQuestionById run at once on the calling thread. List columns pass through
 * TypeConverters in both directions.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ua.gardarix.quizzen.quiz.Question;

/**
 * The two tag queries bind their List and Map parameters as plain strings; QuestionsDaoProxy
 * builds those queries itself and never calls them here.
 */
@SuppressWarnings("unchecked")
public class QuestionsSQLiteDao_Impl implements QuestionsSQLiteDao {
  /**
   * Shared database handle; every query and the insert transaction go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for each insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuestion;

  public QuestionsSQLiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a second insert with an existing id fail instead of replacing the row.
        return "INSERT OR ABORT INTO `Question`(`id`,`questionText`,`options`,`tags`,`correctAnswer`,`language`,`extraInfo`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        // Parameter indexes 1 to 7 follow the column order in createQuery, and nullable fields
        // bind SQL NULL instead of a string.
        stmt.bindLong(1, value.getId());
        if (value.getQuestionText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestionText());
        }
        final String _tmp;
        // Options and tags become JSON text, e.g. ["a","b"], before they are bound.
        _tmp = TypeConverters.listToString(value.getOptions());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TypeConverters.listToString(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getCorrectAnswer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCorrectAnswer());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLanguage());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtraInfo());
        }
      }
    };
  }

  @Override
  public void insert(Question question) {
    // The transaction wraps the single insert; if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestion.insert(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Question>> getQuestions(int count, List<String[]> tags) {
    final String _sql = "SELECT * from question WHERE tags LIKE ? ORDER BY Random() LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, String.valueOf(tags));
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    // fromCallable defers the query, so nothing runs until a subscriber arrives, and each
    // subscription runs the same bound statement again.
    return Flowable.fromCallable(__listCallable(_statement));
  }

  @Override
  public Flowable<List<Question>> getQuestions(int count, List<String[]> tags,
      Map<Integer, Integer> tagsQuestionCount) {
    final String _sql = "SELECT * from question WHERE tags LIKE ? AND tags LIKE ? ORDER BY Random() LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, String.valueOf(tags));
    _argIndex = 2;
    _statement.bindString(_argIndex, String.valueOf(tagsQuestionCount));
    _argIndex = 3;
    _statement.bindLong(_argIndex, count);
    return Flowable.fromCallable(__listCallable(_statement));
  }

  @Override
  public Single<List<Question>> getQuestions(int count) {
    // ORDER BY Random() with LIMIT picks count distinct rows at random. With fewer rows than
    // count, all rows come back in random order, and a count of 0 gives an empty list.
    final String _sql = "SELECT * from question ORDER BY Random() LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    return Single.fromCallable(__listCallable(_statement));
  }

  @Override
  public Question getQuestionById(int id) {
    // Runs immediately and returns null when no row has this id.
    final String _sql = "SELECT * FROM question WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Question _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_uaGardarixQuizzenQuizQuestion(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement are released here because this query is not deferred.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<Question>> getQuestionsById(List<Integer> ids) {
    // The IN list gets one placeholder per id, so three ids give IN (?,?,?), and the argument
    // count matches that number.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM question WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds SQL NULL, which matches no row in an IN test.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return Single.fromCallable(__listCallable(_statement));
  }

  @Override
  public Single<Integer> getQuestionsCount() {
    // count(*) yields exactly one row, so the result is the total number of questions, or 0 for an
    // empty table.
    final String _sql = "SELECT count(*) FROM question";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, not after each
      // run, because the Single can be subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Shared by all list queries. It reads every row through the converter into a list sized from
   * the cursor count. The cursor is closed after each run, while the statement lives as long as
   * the Callable.
   */
  private Callable<List<Question>> __listCallable(final RoomSQLiteQuery _statement) {
    return new Callable<List<Question>>() {
      @Override
      public List<Question> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Question _item;
            _item = __entityCursorConverter_uaGardarixQuizzenQuizQuestion(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  /**
   * Column indexes are looked up by name, so column order in SELECT * does not matter; a missing
   * column (index -1) leaves that field at its default.
   */
  private Question __entityCursorConverter_uaGardarixQuizzenQuizQuestion(Cursor cursor) {
    final Question _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfQuestionText = cursor.getColumnIndex("questionText");
    final int _cursorIndexOfOptions = cursor.getColumnIndex("options");
    final int _cursorIndexOfTags = cursor.getColumnIndex("tags");
    final int _cursorIndexOfCorrectAnswer = cursor.getColumnIndex("correctAnswer");
    final int _cursorIndexOfLanguage = cursor.getColumnIndex("language");
    final int _cursorIndexOfExtraInfo = cursor.getColumnIndex("extraInfo");
    _entity = new Question();
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfQuestionText != -1) {
      _entity.setQuestionText(cursor.getString(_cursorIndexOfQuestionText));
    }
    if (_cursorIndexOfOptions != -1) {
      // JSON text from the column becomes a List again, and a NULL column gives a null list.
      _entity.setOptions(TypeConverters.stringToList(cursor.getString(_cursorIndexOfOptions)));
    }
    if (_cursorIndexOfTags != -1) {
      _entity.setTags(TypeConverters.stringToList(cursor.getString(_cursorIndexOfTags)));
    }
    if (_cursorIndexOfCorrectAnswer != -1) {
      _entity.setCorrectAnswer(cursor.getString(_cursorIndexOfCorrectAnswer));
    }
    if (_cursorIndexOfLanguage != -1) {
      _entity.setLanguage(cursor.getString(_cursorIndexOfLanguage));
    }
    if (_cursorIndexOfExtraInfo != -1) {
      _entity.setExtraInfo(cursor.getString(_cursorIndexOfExtraInfo));
    }
    return _entity;
  }
}
