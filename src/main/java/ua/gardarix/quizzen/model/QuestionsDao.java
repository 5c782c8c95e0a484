package ua.gardarix.quizzen.model;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import ua.gardarix.quizzen.quiz.Question;

public interface QuestionsDao {

    /**
     * Each String[] in tags is one OR group, groups are joined with AND; a leading "!" excludes
     * the tag.
     */
    Flowable<List<Question>> getQuestions(int count, List<String[]> tags);

    /**
     * tagsQuestionCount maps an index into tags to the number of questions taken from that group.
     */
    Flowable<List<Question>> getQuestions(int count, List<String[]> tags, Map<Integer, Integer> tagsQuestionCount);

    Single<List<Question>> getQuestions(int count);

    void insert(Question question);

    Question getQuestionById(int id);

    Single<List<Question>> getQuestionsById(List<Integer> ids);

    Single<Integer> getQuestionsCount();
}
