/*
 * Declares the Room DAO over the Question table: random selection with a row limit, single insert,
 * lookup by one id or a list of ids, and a row count.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.quiz.Question;

@Dao
public interface QuestionsSQLiteDao extends QuestionsDao {


    /**
     * QuestionsDaoProxy answers both tag-filtered queries with its own SQL and forwards only the
     * other methods to this interface.
     */
    @Override
    @Query("SELECT * from question WHERE tags LIKE :tags ORDER BY Random() LIMIT :count")
    Flowable<List<Question>> getQuestions(int count, List<String[]> tags);

    @Override
    @Query("SELECT * from question WHERE tags LIKE :tags AND tags LIKE :tagsQuestionCount ORDER BY Random() LIMIT :count")
    Flowable<List<Question>> getQuestions(int count, List<String[]> tags, Map<Integer, Integer> tagsQuestionCount);

    /**
     * ORDER BY Random() shuffles the whole table before LIMIT keeps count rows.
     */
    @Override
    @Query("SELECT * from question ORDER BY Random() LIMIT :count")
    Single<List<Question>> getQuestions(int count);

    @Override
    @Insert
    void insert(Question question);

    @Override
    @Query("SELECT * FROM question WHERE id = :id LIMIT 1")
    Question getQuestionById(int id);

    @Override
    @Query("SELECT * FROM question WHERE id IN (:ids)")
    Single<List<Question>> getQuestionsById(List<Integer> ids);

    @Override
    @Query("SELECT count(*) FROM question")
    Single<Integer> getQuestionsCount();
}
