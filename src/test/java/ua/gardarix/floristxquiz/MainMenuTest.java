/*
 * Drives the main menu. One test checks that the home mode starts a ten-question quiz with three
 * lives, a 30-second timer and the 50/50 hint. It also checks that every loaded question is tagged
 * home. The other test opens the settings, about, statistics and results screens and fires the
 * rate intent. Back presses return to the main menu and then finish the activity.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.robinhood.ticker.TickerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.floristxquiz.menu.GameModeMenuFragment;
import ua.gardarix.floristxquiz.menu.MainMenuFragment;
import ua.gardarix.quizzen.QuizzenActivity;
import ua.gardarix.quizzen.menus.AboutAppFragment;
import ua.gardarix.quizzen.menus.SettingsFragment;
import ua.gardarix.quizzen.menus.stats.StatisticsFragment;
import ua.gardarix.quizzen.quiz.Question;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void homeStartsTenQuestionQuizOfHomeQuestions() throws Exception {
        // The question timer stands still, so it shows its full time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        MainActivity activity = App.start();
        App.tap(activity, R.id.start_game_button);
        assertTrue(App.screen(activity) instanceof GameModeMenuFragment);
        App.tap(activity, R.id.home_button);
        App.waitUntil(() -> App.text(activity, R.id.question_counter_textview).length() > 0);

        assertEquals("Question 1/10", App.text(activity, R.id.question_counter_textview));
        assertEquals("3", ((TickerView) activity.findViewById(R.id.lives_remaining_tickerview)).getText());
        assertEquals("00:30", App.text(activity, R.id.time_remaining_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_5050_button).getVisibility());
        // The settings cached by QuizzenActivity for this run ask for three correct answers per
        // bonus.
        assertEquals(3, QuizzenActivity.getQuizSettingsCache().getCorrectAnswersForBonus());
        // Twelve questions are loaded for a ten-question run, and the loop below checks all of
        // them, not just the one shown.
        assertEquals(12, App.loadedQuestions(activity).size());
        for (Question question : App.loadedQuestions(activity)) {
            assertTrue(question.getTags().contains("home"));
        }
    }

    @Test
    public void menuScreensOpenAndBackReturns() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.settings_button);
        assertTrue(App.screen(activity) instanceof SettingsFragment);
        App.tap(activity, R.id.about_app_button);
        assertTrue(App.screen(activity) instanceof AboutAppFragment);
        // The count appears only once it has loaded, so the test waits for the view to be shown
        // before reading it.
        App.waitUntil(() -> activity.findViewById(R.id.questions_count_textview).isShown());
        assertEquals("Questions in the database: 32", App.text(activity, R.id.questions_count_textview));
        back(activity);
        assertTrue(App.screen(activity) instanceof SettingsFragment);
        back(activity);
        assertTrue(App.screen(activity) instanceof MainMenuFragment);

        App.tap(activity, R.id.statistics_button);
        assertTrue(App.screen(activity) instanceof StatisticsFragment);
        back(activity);
        assertTrue(App.screen(activity) instanceof MainMenuFragment);

        App.tap(activity, R.id.rate_button);
        // Under Robolectric the started intent is recorded rather than launched, so its action and
        // market URI can be read back.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ua.gardarix.floristxquiz", rate.getDataString());

        App.showResults(activity, 0);
        // From results, a single back lands on the main menu, not on the screens opened before.
        back(activity);
        assertTrue(App.screen(activity) instanceof MainMenuFragment);
        back(activity);
        // Back on the main menu finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * App.waitUntil is given a condition that is already met, so it makes one pass before the
     * caller checks the screen.
     */
    private static void back(MainActivity activity) {
        activity.onBackPressed();
        App.waitUntil(() -> true);
    }
}
