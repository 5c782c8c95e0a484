/*
 * Storage contract for the player's answers: save one or many, clear them all, and read them back
 * or count them.
 */
package ua.gardarix.quizzen.model;

import java.util.List;

import ua.gardarix.quizzen.quiz.Question.Answer;

public interface UserDataDao {

    void insert(Answer answer);

    void insert(List<Answer> answers);

    void resetAnswers();

    Answer getAnswer(int questionId);

    List<Answer> getAnswers();

    int getAnswersCount();

    int getCorrectAnswersCount();
}
