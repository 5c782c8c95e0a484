/*
 * Hosts the quiz screens in the content container, swapping in the main menu or results fragment
 * and steering the back button between them. Finished quizzes go through handleResults, which
 * hands the stored running total to the results screen before adding the new points to it.
 */
package ua.gardarix.floristxquiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ua.gardarix.floristxquiz.menu.MainMenuFragment;
import ua.gardarix.quizzen.QuizzenActivity;
import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.answers.AnswersFragment;
import ua.gardarix.quizzen.quiz.QuizSettings;
import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.results.ResultsFragment;

public class MainActivity extends QuizzenActivity {

    private static QuizSettings quizSettingsCache;

    public static QuizSettings getQuizSettingsCache() {
        return quizSettingsCache;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores whatever fragment
        // was already in the content container.
        if (savedInstanceState == null) {
            showMainMenu(false);
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Clears the show-answers flag on each creation, recreation included.
        sp.edit().putBoolean(QuizzenApplication.PREF_SHOW_ANSWERS, false).apply();
        setAnimatedBackground();
    }

    public void setAnimatedBackground() {
        LinearLayout backgroundLayout = findViewById(R.id.cursive_background);
        // Inflates the background only when it is absent, so repeated calls don't stack copies;
        // index 0 places it beneath the layout's other children.
        if (backgroundLayout == null) {
            RelativeLayout viewGroup = findViewById(R.id.main_layout);
            LinearLayout background = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_background, null);
            viewGroup.addView(background, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        else {
            backgroundLayout.setVisibility(View.VISIBLE);
        }
    }

    public void clearAnimatedBackground() {
        LinearLayout backgroundLayout = findViewById(R.id.cursive_background);
        if (backgroundLayout != null) {
            // GONE keeps the view in the layout, so setAnimatedBackground later shows it again
            // rather than inflating another.
            backgroundLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMainMenu(boolean slideAnimation) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (slideAnimation) {
            // Enter, exit, pop-enter and pop-exit animations: the menu slides in from the left,
            // the reverse of handleResults.
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                    R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.replace(R.id.content, MainMenuFragment.getInstance()).commit();
    }

    @Override
    public void handleResults(Score score) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Running total across quizzes, 0 before any quiz has finished.
        int totalScore = sp.getInt("total_points", 0);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        // The fragment receives the total read before this quiz's points are added: with 40 stored
        // and 10 scored it gets 40, and 50 is saved.
        ResultsFragment resultsFragment = ResultsFragment.getInstance(score, totalScore);
        ft.replace(R.id.content, resultsFragment).commit();

        totalScore += score.getPoints();
        sp.edit().putInt("total_points", totalScore).apply();
    }

    @Override
    public boolean isOptionsInOneRow() {
        return false;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Back on the menu closes every activity of this task; back from results or answers
        // returns to the menu.
        if (currentFragment instanceof MainMenuFragment) {
            finishAffinity();
        }
        else if (currentFragment instanceof ResultsFragment || currentFragment instanceof AnswersFragment) {
            showMainMenu(true);
        } else {
            super.onBackPressed();
        }
    }

}
