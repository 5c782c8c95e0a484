/*
 * Contract for fetching extra explanatory text for a question as an Observable.
 */
package ua.gardarix.quizzen.model;

import io.reactivex.Observable;

import ua.gardarix.quizzen.quiz.Question;

public interface ExtraInfoLoader {

    Observable<String> loadExtraText(Question question);
}
