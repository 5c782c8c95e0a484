/*
 * Drives the results screen. onCreate receives the view, the previous total and the quiz score,
 * injects dependencies, and pushes the points, new total and level progress to the view. It also
 * schedules an interstitial ad 750 ms later on the main thread. Button clicks go straight back to
 * the view. cleanup disposes the ad timer and needs to be called when the view goes away.
 */
package ua.gardarix.quizzen.results;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.quiz.Score;

public class ResultsPresenter {

    private ResultsView view;
    private Score score;
    private int totalPoints;
    private Disposable disposable;

    @Inject
    UserDataDao userDataDao;

    void onCreate(ResultsView view, int totalPoints, Score score) {
        this.view = view;
        this.score = score;
        this.totalPoints = totalPoints;

        QuizzenApplication.getAppComponent().inject(this);

        displayPoints();
        displayTotalPoints();
        displayLevel();

        disposable = Single.timer(750, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.showInterstitialAd());
    }

    private void displayTotalPoints() {
        view.showTotalPoints(totalPoints + score.getPoints());
    }

    private void displayPoints() {
        view.showPoints(score.getPoints());
    }

    private void displayLevel() {
        // The level display starts from the old total and animates up to the old total plus this
        // quiz's points.
        view.showLevelProgress(totalPoints, score.getPoints() + totalPoints);
    }

    void mainMenuClick() {
        view.goToMainMenu();
    }

    void playAgainClick() {
        view.playAgain();
    }

    void viewAnswersClick() {
        view.showAnswers(score);
    }

    void cleanup() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
