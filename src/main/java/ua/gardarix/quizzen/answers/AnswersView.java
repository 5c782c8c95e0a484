/*
 * Declares the calls a presenter makes on the answers screen, and the annotations choose how each
 * call is kept for views that attach later.
 */
package ua.gardarix.quizzen.answers;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;

public interface AnswersView extends MvpView {

    /**
     * Methods without an annotation are recorded with AddToEndStrategy in AnswersView$$State, so
     * they replay in order on reattach.
     */
    void showAnswers(List<Question> list, Score score);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorMessage(String error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openBigImagePopup(String imageSrc);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closePopup();

    void displayProgressBar(int position, boolean show);

    void showExtraInfo(int position, int id, String text);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError();

    void displayMoreInfoButton(int position, boolean isDisplayed);

    void showMistakeReported();
}
