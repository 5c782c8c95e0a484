/*
 * Plays quizzes end to end on a test clock. An all-correct home quiz climbs to 200 points and
 * saves that total. A garden quiz lost on its last life ends with zero points and stores five
 * answers, two of them correct, in the userdata database. A training quiz with one life still runs
 * all three questions, and time running out counts as a wrong answer. Helpers read shown text,
 * option-card backgrounds, the results score and the quiz screen's last popup.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.robinhood.ticker.TickerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.quizzen.quiz.QuizSettings;
import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.quiz.view.QuizFragment;
import ua.gardarix.quizzen.results.ResultsFragment;

@RunWith(RobolectricTestRunner.class)
public class QuizPlayTest {

    /**
     * Set by each test before any helper reads from it.
     */
    private MainActivity activity;
    private TestScheduler clock;

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * TickerView is not a TextView, so it is read on its own; any other id must name a TextView or
     * the cast throws.
     */
    private String text(int id) {
        View view = activity.findViewById(id);
        return view instanceof TickerView ? ((TickerView) view).getText() : ((TextView) view).getText().toString();
    }

    /** How many option cards show this background. */
    private int cards(int background) {
        RecyclerView options = activity.findViewById(R.id.options_recyclerview);
        int count = 0;
        for (int i = 0; i < options.getChildCount(); i++) {
            count += shadowOf(options.getChildAt(i).getBackground()).getCreatedFromResId() == background ? 1 : 0;
        }
        return count;
    }

    private int points() {
        // Only valid once the results screen is showing, since the "score" argument is read from
        // the current screen.
        Score score = App.screen(activity).getArguments().getParcelable("score");
        return score.getPoints();
    }

    /** The answer popup the quiz screen shows last. */
    private Object popup() throws Exception {
        // Reads QuizFragment's private popupAnimation field from the current screen.
        Field field = QuizFragment.class.getDeclaredField("popupAnimation");
        field.setAccessible(true);
        return field.get(App.screen(activity));
    }

    @Test
    public void homeQuizAllRightEarnsBonusesAndMegaBonus() throws Exception {
        activity = App.start();
        clock = App.startQuiz(activity, R.id.home_button);
        assertTrue(App.shown(activity.findViewById(R.id.question_card)).endsWith("?"));
        View option = ((RecyclerView) activity.findViewById(R.id.options_recyclerview)).getChildAt(0);
        assertEquals(option.getTag(R.string.tag_text), App.shown(option));
        // Running totals after each right answer: 10, then +10, then +20 for answers three to
        // nine, reaching 160, and +40 on the tenth for 200.
        int[] points = {10, 20, 40, 60, 80, 100, 120, 140, 160, 200};
        for (int i = 1; i <= 10; i++) {
            assertEquals("Question " + i + "/10", text(R.id.question_counter_textview));
            App.answer(activity, true);
            assertEquals(String.valueOf(points[i - 1]), text(R.id.points_tickerview));
            if (i == 10) {
                // The mega bonus popup shows once: a view that attaches again does not replay it.
                Object megaBonus = popup();
                Fragment quiz = App.screen(activity);
                FragmentManager fragments = activity.getSupportFragmentManager();
                // commitNow runs each transaction at once, so the view is torn down and rebuilt
                // before the check.
                fragments.beginTransaction().detach(quiz).commitNow();
                fragments.beginTransaction().attach(quiz).commitNow();
                assertSame(megaBonus, popup());
            }
            App.advance(clock, 1000);
        }
        assertTrue(App.screen(activity) instanceof ResultsFragment);
        assertEquals(200, points());
        // The stored total starts at 0, so it ends equal to this run's 200.
        assertEquals(200, PreferenceManager.getDefaultSharedPreferences(activity).getInt("total_points", 0));
    }

    @Test
    public void gardenQuizEndsOnLastLifeWithNoPointsAndStoresAnswers() {
        activity = App.start();
        clock = App.startQuiz(activity, R.id.garden_button);
        // Two right, then three wrong: lives go 3, 2, 1, 0 over the last three answers.
        boolean[] answers = {true, true, false, false, false};
        for (int i = 0; i < answers.length; i++) {
            App.answer(activity, answers[i]);
            // After the first wrong answer, one card is marked correct and the chosen one wrong.
            if (i == 2) {
                assertEquals(1, cards(R.drawable.option_card_background_correct));
                assertEquals(1, cards(R.drawable.option_card_background_wrong));
            }
            if (i == 4) {
                assertEquals("0", text(R.id.lives_remaining_tickerview));
            }
            App.advance(clock, 1000);
        }
        assertTrue(App.screen(activity) instanceof ResultsFragment);
        assertEquals(0, points());

        // The answers are written in the background, so the test waits for the file and then for
        // all five rows.
        App.waitUntil(() -> activity.getDatabasePath("userdata").exists());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("userdata").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            App.waitUntil(() -> count(db, "") == 5);
            assertEquals(2, count(db, "WHERE isCorrect = 1"));
        }
    }

    /**
     * The where text is appended straight into the SQL, so it must be empty or a whole clause;
     * count(*) always yields exactly one row.
     */
    private static int count(SQLiteDatabase db, String where) {
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM Answer " + where, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void trainingQuizGoesOnPastItsLives() {
        activity = App.start();
        // A quiz with 3 questions, 1 life, training mode and 30 seconds per question.
        clock = App.startQuiz(activity, () -> activity.launchQuizFragment(new QuizSettings.QuizSettingsBuilder()
                .totalQuestionsCount(3).livesPerQuiz(1).trainingMode(true).secondsPerQuestion(30).build(), false));
        for (int i = 1; i <= 3; i++) {
            assertEquals("Question " + i + "/3", text(R.id.question_counter_textview));
            // Each answer is wrong; outside training mode, one life would end the quiz after the
            // first.
            App.answer(activity, false);
            App.advance(clock, 1000);
        }
        assertTrue(App.screen(activity) instanceof ResultsFragment);
    }

    @Test
    public void timeUpCountsAsWrongAndMovesOnOrEndsOnTheLastLife() {
        activity = App.start();
        clock = App.startQuiz(activity, R.id.home_button);
        assertEquals("00:30", text(R.id.time_remaining_text));
        App.advance(clock, 1000);
        assertEquals("00:29", text(R.id.time_remaining_text));
        // 1 + 29 seconds use up the 30: the timer reads 00:00, the correct card is shown and a
        // life goes (3 to 2), but the counter stays on question 1 until one more second passes.
        App.advance(clock, 29000);
        assertEquals("00:00", text(R.id.time_remaining_text));
        assertEquals(1, cards(R.drawable.option_card_background_correct));
        assertEquals("2", text(R.id.lives_remaining_tickerview));
        assertEquals("Question 1/10", text(R.id.question_counter_textview));
        App.advance(clock, 1000);
        assertEquals("Question 2/10", text(R.id.question_counter_textview));
        assertEquals("00:30", text(R.id.time_remaining_text));

        App.answer(activity, false);
        App.advance(clock, 1000);
        // One wrong answer leaves 1 life; 30 seconds later the timeout takes the last one.
        App.advance(clock, 30000);
        assertEquals("0", text(R.id.lives_remaining_tickerview));
        App.advance(clock, 1000);
        assertTrue(App.screen(activity) instanceof ResultsFragment);
        assertEquals(0, points());
    }
}
