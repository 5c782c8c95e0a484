/*
 * Declares the operations a quiz screen offers its presenter, each tagged with a Moxy strategy
 * that decides how the call is kept for a view attaching later. AddToEndSingleStrategy keeps the
 * latest call per method, OneExecutionStateStrategy keeps a call until it has run once, and
 * SkipStrategy keeps nothing.
 */
package ua.gardarix.quizzen.quiz.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;

/**
 * QuizView$$State implements every method declared here, so adding a method requires a matching
 * forwarding method in that class.
 */
public interface QuizView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void displayQuestion(Question question);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void highlightCorrectAnswer(String correctAnswer);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showResults(Score score);

    /**
     * Frequent ticks do not grow the queue, because each call replaces the previous updateTimer
     * command.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateTimer(long secondsLeft, int percentLeft);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setAnswerOptions(List<String> answerOptions);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateLivesCount(int livesCount);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openBigImagePopup(String imageFilePath);

    @StateStrategyType(SkipStrategy.class)
    void showErrorMessage(String errorMessage);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void goToMainMenu();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void display5050hintButton(boolean show);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void displayReplaceQuestionButton(boolean show);

    /**
     * The strategy groups by method, not by id, so calls for different ids replace one another.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void displayTextHintButton(int id, boolean show);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void displayTimer(boolean show);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void displayLives(boolean show);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void displayPoints(boolean show);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void displayExtraInfoDialog(Question question, boolean isCorrect);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showExtraHintsInfoDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showBonusRewardVideo();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void displayGetExtraHintsButton(boolean show);

    @StateStrategyType(SkipStrategy.class)
    void showCorrectPlusMegaBonusPopup();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setQuestionNumber(int questionNumber, int totalQuestions);

    @StateStrategyType(SkipStrategy.class)
    void showCorrectAnswerPopup();

    @StateStrategyType(SkipStrategy.class)
    void showWrongAnswerPopup();

    @StateStrategyType(SkipStrategy.class)
    void showCorrectPlusBonusPopup();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void dismissPopups();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMenuDialog();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSoundPreference(boolean value);

    @StateStrategyType(SkipStrategy.class)
    void showTimeIsUpPopup();

    /**
     * A sound requested while no view is attached is dropped rather than played later.
     */
    @StateStrategyType(SkipStrategy.class)
    void playSound(String assetPath);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setPoints(int points);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showHintsPanel(boolean toggle);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showHint(int hintId);
}
