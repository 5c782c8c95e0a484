/*
 * Declares the Room database holding the Question and Answer entities, using TypeConverters for
 * column types and exposing one DAO.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import ua.gardarix.quizzen.quiz.Question;

@Database(entities = {Question.class, Question.Answer.class}, version = 1)
@android.arch.persistence.room.TypeConverters(TypeConverters.class)
public abstract class QuestionDatabase  extends RoomDatabase {
    public abstract QuestionsSQLiteDao questionsSQLiteDao();
}
