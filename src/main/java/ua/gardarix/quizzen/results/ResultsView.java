/*
 * Operations a results screen offers: showing a quiz's points, its total and level progress, the
 * answers of a Score, an interstitial ad or an interesting fact, and going to the main menu or
 * playing again.
 */
package ua.gardarix.quizzen.results;

import ua.gardarix.quizzen.quiz.Score;

public interface ResultsView {

    void showPoints(int points);

    void showTotalPoints(int totalPoints);

    void showLevelProgress(int totalPoints, int pointsNow);

    void goToMainMenu();

    void playAgain();

    void showAnswers(Score score);

    void showInterstitialAd();

    void showInterestingFact(String interestingFact);
}
