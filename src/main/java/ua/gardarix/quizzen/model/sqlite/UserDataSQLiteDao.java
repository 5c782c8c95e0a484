/*
 * Room DAO that binds each UserDataDao method to SQL on the Answer table; Room generates the
 * implementation that UserDataDatabase_Impl constructs.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.quiz.Question.Answer;

@Dao
public interface UserDataSQLiteDao extends UserDataDao {

    /**
     * REPLACE means answering a question again overwrites its earlier row, which is keyed by
     * question id.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Answer answer);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Answer> answers);

    @Override
    @Query("DELETE FROM answer")
    void resetAnswers();

    @Override
    @Query("SELECT * FROM answer WHERE id = :questionId")
    Answer getAnswer(int questionId);

    @Override
    @Query("SELECT * FROM answer")
    List<Answer> getAnswers();

    @Override
    @Query("SELECT count(*) FROM answer")
    int getAnswersCount();

    /**
     * isCorrect is stored as an integer, so true is compared as 1.
     */
    @Override
    @Query("SELECT count(*) FROM answer WHERE isCorrect = 1")
    int getCorrectAnswersCount();
}
