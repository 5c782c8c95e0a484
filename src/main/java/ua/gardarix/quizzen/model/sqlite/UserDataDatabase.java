/*
 * Room database declaration that holds only the Answer table, at schema version 1, with its DAO
 * exposed through one abstract accessor.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import ua.gardarix.quizzen.quiz.Question;

@Database(entities = {Question.Answer.class}, version = 1)
public abstract class UserDataDatabase extends RoomDatabase {
    public abstract UserDataSQLiteDao userDataSQLiteDao();
}
